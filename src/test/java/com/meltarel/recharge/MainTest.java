package com.meltarel.recharge;

import static org.junit.Assert.assertEquals;

import android.widget.ViewAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void firstLaunchShowsOperatorChoiceAndLaterLaunchShowsRecharge() {
		Main first = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(0, ((ViewAnimator) first.findViewById(R.id.VA)).getDisplayedChild());
		Main later = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(2, ((ViewAnimator) later.findViewById(R.id.VA)).getDisplayedChild());
	}
}
