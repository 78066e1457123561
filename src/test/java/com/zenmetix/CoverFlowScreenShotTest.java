/*
 * Checks the screenshot screen through CoreService's static screenshot list. Each test fills that
 * list, opens the games list with Start, clicks a row, and then reads the title, the Gallery items
 * and the toast.
 */
package com.zenmetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoverFlowScreenShotTest {
	@Before
	public void receiveScreenshots() {
		// The list is static and outlives each test, so without clearing it the shots would pile
		// up across tests.
		CoreService._screenShotList.clear();
		Receive(4096, "gameid_4096.png", "board");
		Receive(4097, "gameid_4097.png", "start line");
		// Game 4097 has two shots and 4096 has one, so the screen must filter by the game that was
		// picked.
		Receive(4097, "gameid_4098.png", "finish");
	}

	static void Receive(int gameid, String image, String comment) {
		XGamesScreenShot shot = new XGamesScreenShot();
		shot.gameid = gameid;
		shot.cURL = "file:src/main/res/drawable/" + image;
		shot.cComment = comment;
		CoreService._screenShotList.add(shot);
	}

	@Test
	public void showsOnlyThePickedGamesScreenshotsWithCommentAndImage() throws Exception {
		// Row 1 of the games 4096 and 4097 is 4097, which is Space Racer.
		CoverFlowScreenShot screen = Start.Pick(Start.Launch(4096, 4097).get(), 1);
		assertEquals("Screenshots of Space Racer", screen.getTitle());
		assertEquals(Arrays.asList("start line, 32x32", "finish, 32x32"), Start.Items(screen));
	}

	@Test
	public void anImageThatCannotBeReadKeepsItsComment() throws Exception {
		// This file does not exist, so ReadImage returns null and the item keeps only its comment.
		Receive(4097, "missing.png", "lost");
		CoverFlowScreenShot screen = Start.Pick(Start.Launch(4097).get(), 0);
		assertEquals(Arrays.asList("start line, 32x32", "finish, 32x32", "lost, no image"), Start.Items(screen));
	}

	@Test
	public void aGameWithoutScreenshotsSaysSo() throws Exception {
		CoverFlowScreenShot screen = Start.Pick(Start.Launch(4098).get(), 0);
		assertEquals(0, Start.Items(screen).size());
		assertEquals("This game has no screenshots", ShadowToast.getTextOfLatestToast());
		// With no shots, onCreate returns before it creates the loader thread.
		assertNull(screen._loader);
	}
}
