package com.zenmetix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

//***************************************************************
// Start - runs the app with Robolectric as its host:
//   mvn -q test -Dtest=Start -Dgames=4096,4097 -Dshots=FILE [-Dpick=ROW]
// Its static methods do the host's part for the tests too.
//***************************************************************
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * The service of the latest Launch; tests read its callback list.
	 */
	static CoreService _service;

	@Test
	public void run() throws Exception {
		// An empty -Dgames splits into one empty entry, read as id 0, which ends the list.
		String games[] = System.getProperty("games", "").split(",");
		int ids[] = new int[games.length];
		for (int i = 0; i < games.length; i++)
			ids[i] = games[i].trim().isEmpty() ? 0 : Integer.parseInt(games[i].trim());
		String shots = System.getProperty("shots");
		if (shots != null)
			for (String line : Files.readAllLines(Paths.get(shots)))
			{
				// Tab-separated: gameid, URL, optional comment; a line with fewer than two fields
				// is skipped.
				String f[] = line.split("\t");
				if (f.length < 2)
					continue;
				XGamesScreenShot shot = new XGamesScreenShot();
				// A non-numeric id throws NumberFormatException and fails the run.
				shot.gameid = Integer.parseInt(f[0].trim());
				shot.cURL = f[1];
				shot.cComment = f.length > 2 ? f[2] : "";
				CoreService._screenShotList.add(shot);
			}
		GamesCategoryController screen = Launch(ids).get();
		System.out.println(screen.getTitle());
		for (String row : Rows())
			System.out.println("  " + row);
		String pick = System.getProperty("pick");
		// Without -Dpick only the games list is printed.
		if (pick == null || pick.isEmpty())
			return;
		CoverFlowScreenShot next = Pick(screen, Integer.parseInt(pick));
		System.out.println(next.getTitle());
		for (String item : Items(next))
			System.out.println("  " + item);
	}

	// The host's part: CoreService is created and handed to bindService, then the launcher
	// activity is built with the category's ids.
	static ActivityController<GamesCategoryController> Launch(int... ids) {
		// Zeroing first keeps ids from an earlier Launch from showing after the new ones; more
		// than 50 ids makes arraycopy throw.
		Arrays.fill(CoreService._idGamesCategory, 0);
		System.arraycopy(ids, 0, CoreService._idGamesCategory, 0, ids.length);
		Application app = RuntimeEnvironment.getApplication();
		_service = Robolectric.setupService(CoreService.class);
		// Robolectric starts no service on bindService; this maps the component to the service's
		// binder so the activity's bind connects to it.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, CoreService.class), _service.onBind(null));
		ActivityController<GamesCategoryController> controller =
				Robolectric.buildActivity(GamesCategoryController.class).setup();
		// Idling delivers the connection and any posted work before the controller is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	// The name that each row of the games list shows.
	static List<String> Rows() {
		ListView list = GamesCategoryController._listView;
		// Robolectric lays out no ListView children; populateItems creates them so getChildAt
		// works.
		shadowOf(list).populateItems();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++)
			rows.add(((TextView) list.getChildAt(i).findViewById(R.id.gamename)).getText().toString());
		return rows;
	}

	// Clicks a row and builds the activity that the click started, its images read.
	static CoverFlowScreenShot Pick(GamesCategoryController screen, int row) throws InterruptedException {
		shadowOf(GamesCategoryController._listView).performItemClick(row);
		CoverFlowScreenShot next = Robolectric.buildActivity(CoverFlowScreenShot.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		// Join comes before idle: only after the loader ends are all its UI-thread posts queued,
		// and idle then runs them.
		if (next._loader != null)
			next._loader.join();
		shadowOf(Looper.getMainLooper()).idle();
		return next;
	}

	// Each item of the Gallery: its comment, and its image's size or "no image".
	static List<String> Items(CoverFlowScreenShot screen) {
		Gallery gallery = (Gallery) screen.findViewById(R.id.gallery_screenshots);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < gallery.getCount(); i++)
		{
			// getView builds each item fresh from the adapter data, so it shows images put in
			// after the Gallery's own layout.
			View item = gallery.getAdapter().getView(i, null, gallery);
			// A null drawable means the item got no image.
			BitmapDrawable image = (BitmapDrawable) ((ImageView) item.findViewById(R.id.screenshot_image)).getDrawable();
			items.add(((TextView) item.findViewById(R.id.screenshot_comment)).getText() + ", "
					+ (image == null ? "no image" : image.getBitmap().getWidth() + "x" + image.getBitmap().getHeight()));
		}
		return items;
	}
}
