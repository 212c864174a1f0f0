// Stand-in for the Unity game's MainActivity, which the game (the host program) provides.
package com.grannytwoversion.grannyhalloween.granny;

import android.app.Activity;

public class MainActivity extends Activity {
}
