/*
 * Declares an empty Activity subclass with no fields or methods.
 */
package com.meltarel.recharge;

import android.app.Activity;

public class ClassTest extends Activity{
}
