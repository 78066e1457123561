/*
 * Checks the games list screen through shared static state. Launch writes the ids into
 * CoreService._idGamesCategory and builds the screen. Each test then reads the rows, an icon, the
 * result of a click, or the binding state.
 */
package com.zenmetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GamesCategoryControllerTest {
	@Test
	public void listsTheCategoryGamesWithNameAndIconUpToTheFirstZeroId() {
		// The rows stop at the zero id, so 4097 after it is not listed.
		Start.Launch(4096, 6047, 0, 4097);
		assertEquals(Arrays.asList("Chess Arena", "Rally Cross"), Start.Rows());
		// Row 1 is game 6047, and its icon must be the gameid_6047 drawable, compared by constant
		// state.
		ImageView icon = (ImageView) GamesCategoryController._listView.getChildAt(1).findViewById(R.id.gameicon);
		assertSame(RuntimeEnvironment.getApplication().getDrawable(R.drawable.gameid_6047).getConstantState(),
				icon.getDrawable().getConstantState());
	}

	@Test
	public void theListEndsAtTheFirstIdWithoutAName() {
		// 4099 has no name in CoreService, so the list ends there and the 4096 after it is left
		// out.
		Start.Launch(4097, 4099, 4096);
		assertEquals(Arrays.asList("Space Racer"), Start.Rows());
	}

	@Test
	public void OnAddGamesDoneRebuildsTheListFromTheCurrentIds() {
		Start.Launch(4096, 4097);
		GamesCategoryController.OnAddGamesDone();
		// Idling the main looper lets any work posted by OnAddGamesDone run before the rows are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Chess Arena", "Space Racer"), Start.Rows());
		// After the first id changes, a rebuild must show the new name in row 0.
		CoreService._idGamesCategory[0] = 5000;
		GamesCategoryController.OnAddGamesDone();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Star Pilots", "Space Racer"), Start.Rows());
	}

	@Test
	public void pickingAGameStoresItAndStartsItsScreenshots() {
		GamesCategoryController screen = Start.Launch(4096, 4097, 4098).get();
		// Row 2 of 4096, 4097 and 4098 is 4098.
		shadowOf(GamesCategoryController._listView).performItemClick(2);
		assertEquals(4098, CoreService._xSelectedGameCategory);
		assertEquals(2, GamesCategoryController._selectedpos);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(CoverFlowScreenShot.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void theScreenRegistersItsCallbackAndUnbindsOnDestroy() {
		ActivityController<GamesCategoryController> controller = Start.Launch(4096);
		// One registered callback means the screen bound to the service that Launch set up and
		// called registerCallback.
		assertEquals(1, Start._service._callbacks.getRegisteredCallbackCount());
		controller.destroy();
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
	}
}
