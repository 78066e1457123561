package com.zenmetix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.Gallery;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//***************************************************************
// CoverFlowScreenShot - the screenshots of the game picked on the
// Games Category screen, image and comment each.
//***************************************************************
public class CoverFlowScreenShot extends Activity {
	List<Map<String, Object>> _list = new ArrayList<Map<String, Object>>();
	SimpleAdapter _adapter;
	/**
	 * Reads the images; null when the game has no screenshot.
	 */
	Thread _loader = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cover_flow_screen_shot);
		this.setTitle("Screenshots of " + CoreService.GetGameName(CoreService._xSelectedGameCategory));

		final List<XGamesScreenShot> shots = new ArrayList<XGamesScreenShot>();
		for (XGamesScreenShot shot : CoreService._screenShotList)
		{
			// Only the picked game's shots are kept; _list and shots stay index-aligned, which the
			// loader relies on.
			if (shot.gameid != CoreService._xSelectedGameCategory)
				continue;
			Map<String, Object> item = new HashMap<String, Object>();
			// No "image" key yet; the loader puts it later, and until then the item shows the
			// comment alone.
			item.put("comment", shot.cComment);
			_list.add(item);
			shots.add(shot);
		}
		String from[] = { "comment","image"};
		int to[] = {R.id.screenshot_comment,R.id.screenshot_image};
		_adapter = new SimpleAdapter(this, _list, R.layout.screenshot_item, from, to);
		// SimpleAdapter by itself binds only resource ids or URI strings to an ImageView, not the
		// BitmapDrawable put here.
		_adapter.setViewBinder(GamesCategoryController._drawableBinder);
		((Gallery) findViewById(R.id.gallery_screenshots)).setAdapter(_adapter);
		// The adapter is set before this check so the empty Gallery still shows; _loader stays
		// null, which Start.Pick relies on before joining.
		if (shots.isEmpty())
		{
			Toast.makeText(this, "This game has no screenshots", Toast.LENGTH_SHORT).show();
			return;
		}

		// The images are read on a background thread and handed to the UI thread one by one.
		_loader = new Thread() {
			public void run() {
				for (int i = 0; i < shots.size(); i++)
				{
					final Map<String, Object> item = _list.get(i);
					// Reading runs off the UI thread, since Android refuses network access on the
					// main thread.
					final Bitmap image = ReadImage(shots.get(i).cURL);
					if (image == null)
						continue;
					// Adapter data is changed and notified only on the UI thread.
					runOnUiThread(new Runnable() {
						public void run() {
							// Passing the resources lets the drawable scale to the screen's
							// density.
							item.put("image", new BitmapDrawable(getResources(), image));
							_adapter.notifyDataSetChanged();
						}
					});
				}
			}
		};
		_loader.start();
	}

	//*******************************************************************
	// ReadImage - the image at a URL, null when it cannot be read; its
	// item then keeps the comment alone.
	//*******************************************************************
	static Bitmap ReadImage(String url)
	{
		try
		{
			InputStream in = new URL(url).openStream();
			try
			{
				// decodeStream returns null for data that is not an image, so null covers that
				// failure too.
				return BitmapFactory.decodeStream(in);
			}
			finally
			{
				// Closed even when decoding throws.
				in.close();
			}
		}
		catch (IOException e)
		{
			// A missing file also lands here, as FileNotFoundException is an IOException.
			e.printStackTrace();
			return null;
		}
	}
}
