package com.zenmetix;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GamesCategoryController extends Activity {
	private static final String TAG = "ZenmeTixLog";
	public static GamesCategoryController _GamesCategoryController_object = null;
	static ListView _listView = null;
	static List<Map<String, Object>> _list = new ArrayList<Map<String, Object>>();
	static int _countfriendslist;
	static SimpleAdapter _adapter;
	/**
	 * Posted runnables run on the looper of the thread that first loads this class.
	 */
	final static Handler _uiThreadCallback = new Handler();
	/**
	 * -1 means no row has been picked yet.
	 */
	static int _selectedpos = -1;
	/**
	 * SimpleAdapter cannot bind a Drawable by itself (it hands its toString to setImageURI):
	 * this puts the Drawable, or none, into the ImageView.
	 */
	static final SimpleAdapter.ViewBinder _drawableBinder = new SimpleAdapter.ViewBinder() {
		public boolean setViewValue(View view, Object data, String textRepresentation) {
			if (!(view instanceof ImageView))
				return false;
			((ImageView) view).setImageDrawable((Drawable) data);
			return true;
		}
	};
	
	
	private static IService m_service;

    private static ICallback m_callback = new ICallback.Stub() {
		public void OnMessage(int nID) {
		
			
		}
	};
    
	
	private static ServiceConnection m_connection = new ServiceConnection() {
	    // Called when the connection with the service is established
	    public void onServiceConnected(ComponentName className, IBinder service) {
	        // Get the AIDL interface of the service and register our callback on it
	    	m_service = IService.Stub.asInterface(service);
	        try
	        {
	        	// A failed registration is only printed, and m_service stays assigned.
	        	m_service.registerCallback(m_callback);
	        }
	        catch(RemoteException e)
	        {
	            e.printStackTrace();
	        }
	    }

	    // Called when the connection with the service disconnects unexpectedly
	    public void onServiceDisconnected(ComponentName className) {
	    }

	    
	};
	//*****************************************************
	
	
	
	@Override
	protected void onDestroy()
	{
		// Pairs with the bindService call in onCreate.
		unbindService( m_connection);
		super.onDestroy();
	}
	
	
	//*******************************************************************
	//*******************************************************************
	// OnCreate - main propose saving _activeActivity_object.
	//*******************************************************************
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.games_category_controller);	
		// The static reference must be set before OnAddGamesDone, whose runnable reads resources
		// through it.
		_GamesCategoryController_object = this;
		ConnectThread._activeActivity_object = this;
		String from[] = { "gamename","gameinfo","gameicon"};	
		int to[] = {R.id.gamename,R.id.gameinfo,R.id.gameicon};
		this.setTitle("Games Category");
		
		_listView = (ListView) _GamesCategoryController_object.findViewById(R.id.games_list_category);
		// The adapter wraps the shared static list, so changes to _list show up after a notify.
		_adapter = new SimpleAdapter(_GamesCategoryController_object.getApplicationContext(),_list, R.layout.game_name_item, from, to);
		_adapter.setViewBinder(_drawableBinder);
		_listView.setAdapter(_adapter);
		
		_listView.setOnItemClickListener(new ListView.OnItemClickListener() {  
		    public void onItemClick(AdapterView parent, View view,int position, long id) {
		    	Integer gameid;
		    	// "gameid" is stored alongside the displayed keys but is not in "from", so it is
		    	// never shown.
		    	gameid = (Integer) _list.get(position).get("gameid"); 
		    	
		    	// The chosen category is handed to the next screen through a static field, set
		    	// before the activity starts.
		    	CoreService._xSelectedGameCategory = gameid;
		    	_selectedpos = position;
		    	Intent myIntent = new Intent(_GamesCategoryController_object, CoverFlowScreenShot.class);
		    	_GamesCategoryController_object.startActivity(myIntent);
		    	
		    }  
		});
		// Fills the list from the current category ids before the service is bound.
		OnAddGamesDone();
		
        // Bind to the service
        bindService(new Intent(this, CoreService.class), m_connection, Context.BIND_AUTO_CREATE);
	}
	
	//*******************************************************************
	//*******************************************************************
	// refresh - posts a GUI update to the UI thread
	//*******************************************************************	
	static void refresh() 
	{
		Runnable runInUIThread = new Runnable() {
			public void run() {
				_adapter.notifyDataSetChanged();
				_adapter.notifyDataSetInvalidated();
			}
        };
        _uiThreadCallback.post(runInUIThread);    
   }
	
	//*******************************************************************
	//*******************************************************************
	// OnAddGamesDone - called as a callback - method will add the games
	// of the category to the listview.
	//*******************************************************************	
	public static void OnAddGamesDone()
	{
		
		Runnable runInUIThread = new Runnable() {
			public void run() {
			     // The list is rebuilt from scratch each time, so repeated calls never duplicate
			     // rows.
			     _list.clear();
			     Map<String, Object> item;
				 int j;
				 // At most 50 slots are read; the list ends at the first zero id or the first id
				 // without a name, and later slots are ignored.
				 for (j=0;j<50;j++)
				 {
					if (CoreService._idGamesCategory[j] == 0)
						break; 
						
					item = new HashMap<String, Object>();
					String gamename;
					gamename = CoreService.GetGameName(CoreService._idGamesCategory[j]);
					if (gamename == null)
						break;
					
					item.put("gamename",gamename);
					// game icons are consecutive drawable resources indexed by game id
					item.put("gameicon",_GamesCategoryController_object.getResources().getDrawable(2130833414 + CoreService._idGamesCategory[j]));
					item.put("gameid",new Integer(CoreService._idGamesCategory[j]));
					_list.add(item);
					
				 }
			}
		};
        // Both runnables go to the same Handler, so the list is rebuilt before refresh's notify
        // runs.
        _uiThreadCallback.post(runInUIThread);    
        refresh();
	}
}
