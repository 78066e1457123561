package com.zenmetix;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//***************************************************************
// CoreService - holds the games data that the screens show, and
// the callbacks of the screens bound to it.
//***************************************************************
public class CoreService extends Service {
	/**
	 * Game ids of the current category; the first 0 ends them.
	 */
	static int _idGamesCategory[] = new int[50];
	/**
	 * The game id picked on the Games Category screen; CoverFlowScreenShot takes its title and
	 * filters its screenshots by it.
	 */
	static int _xSelectedGameCategory;
	/**
	 * The screenshots received, of every game.
	 */
	static List<XGamesScreenShot> _screenShotList = new ArrayList<XGamesScreenShot>();
	/**
	 * An id missing here has no title, and the games list ends at the first such id.
	 */
	static Map<Integer, String> _gameNames = new HashMap<Integer, String>();
	static {
		_gameNames.put(4096, "Chess Arena");
		_gameNames.put(4097, "Space Racer");
		_gameNames.put(4098, "Castle Siege");
		_gameNames.put(4100, "Deep Sea Quest");
		_gameNames.put(5000, "Star Pilots");
		_gameNames.put(6047, "Rally Cross");
	}
	/**
	 * Each bound screen registers its callback here; RemoteCallbackList drops a callback whose
	 * process dies.
	 */
	final RemoteCallbackList<ICallback> _callbacks = new RemoteCallbackList<ICallback>();

	private final IService.Stub _binder = new IService.Stub() {
		public void registerCallback(ICallback cb) {
			_callbacks.register(cb);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		// Every client gets this one stub, so all of them share the same callback list.
		return _binder;
	}

	//*******************************************************************
	// GetGameName - the title of a game, null for an unknown id
	//*******************************************************************
	static String GetGameName(int gameid)
	{
		return _gameNames.get(gameid);
	}
}
