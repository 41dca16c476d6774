/*
 * Connects a slot or pachinko game engine to a network SDK controller, and to the overlay views
 * and dialogs drawn on top of the game. Engine calls go to the GameBridge object when one is set,
 * and otherwise to the static ukJniBridge native methods. Each network request first stores an id
 * in netWorkId and then calls netClient. The SDK reports back through onNetResult or onNetError,
 * which post tasks onto the handler, and onDialogClick uses the same id to retry. Save data
 * alternates between two files whose modification times decide which one loadSaveData reads.
 */
package e;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import app.sdk.SdkController;
import app.sdk.config.DebugFlags;
import app.sdk.core.config.SdkSettings;
import app.sdk.core.model.AppLauncher;
import app.sdk.core.model.EventState;
import app.sdk.core.model.GameEventListener;
import sdk.api.data.item.ItemInfo;
import app.sdk.core.model.UrlEntry;
import app.sdk.core.net.NetError;
import app.sdk.core.stats.StatRow;
import data.store.FileStore;
import debug.Debug;
import devicecheck.DeviceChecker;
import app.image.ItemImage;
import app.image.MenuButtonSet;
import app.ui.CalcResultTask;
import app.ui.ControlCodeErrorTask;
import app.ui.DataErrorDialogTask;
import app.ui.ErrorMessageTask;
import app.ui.EvalSendErrorTask;
import app.ui.ItemUseRunnable;
import app.ui.NetworkResultTask;
import app.ui.OpenUrlListener;
import app.ui.PurchaseProgressTask;
import app.ui.ReplayDialogTask;
import app.ui.SaveExitDialogTask;
import app.ui.SeisanDialogTask;
import app.ui.SendMessageDialogTask;
import app.ui.SettingErrorCheckTask;
import app.ui.SettingTask;
import app.ui.ShortCutIconLoadTask;
import app.ui.ViewCleanupTask;
import app.ui.ViewSetupTask;
import image.ReserveItem;
import sys.GameBridge;
import sys.StatusHolder;
import sys.GameDialog;
import sys.ToastView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import lordetro.ukJniBridge;
import lordetro.uk_LibMethodListener;
import lordetro.uk_SystemModule;

import util.EventView;
import util.ItemView;
import util.MenuBarView;
import util.PopView;

public class GameScreen implements GameEventListener
{
    /**
     * Set by the constructor. Static helpers and a few instance methods read it, so only the most
     * recently built screen is reachable this way.
     */
    public static GameScreen	instance = null;
    public static boolean debugMode;
    public Handler			handler = null;
    public Activity		activity = null;
    public MenuButtonSet menuButtonSet = null;
    public ClassLoader 	classLoader = null;

    /**
     * Holds the direction ids as boxed Integers. addDirection persists it to direction.dat, the
     * constructor restores it, and getDirections unboxes it with casts.
     */
    public ArrayList 	directionList = null;

    public StatusHolder	statusHolder = null;
    public CacheView		cacheView = null;
    public RelativeLayout	dataLayout	 = null;
    public SpriteLayer dataPanel = null;
    public MenuBarView		menuBar = null;
    public ItemView 		itemView = null;
    public PopView 		popView = null;
    public ToastView 		toastView = null;
    private EventView 		eventView = null;
    public RelativeLayout	slotLayout	 = null;
    
    public GameDialog calcResultDialog = null;
    public GameDialog dialogB = null;
    public GameDialog dialogC = null;
    public GameDialog sendMessageDialog = null;
    public GameDialog seisanDialog = null;
    public GameDialog itemUseDialog = null;
    
    public GameDialog noItemDialog = null;
    public GameDialog shortCutReplaceDialog = null;

    public Debug	debugger = null;

    /**
     * The visible frame width divided by the 640-unit design width. fitLayoutParams uses it when
     * the screen is not wider than 2:3.
     */
    public float screenScale = 0;
    private boolean hasUserData = false;
    private boolean isFirstTime = true;
    private boolean isConsuming = false;
    int		lastCommand = 0;
    /**
     * Records which overlay is pending. 0 means none, 1 the item view, 2 the event view and 3 item
     * close, while 5 and 6 are also accepted by openItemCheck and postItemUse. Each open method
     * runs only when this is 0 or its own kind, and resumeGame sets it back to 0.
     */
    public int		pendingKind = 0;
    
    public int sceneMode = 0;
    /**
     * Picks the file saveAll writes next: 0 means uksaveA.dat and 1 means uksaveB.dat. It flips on
     * each call.
     */
    private int saveSlot = 0;
    /**
     * Set by loadSaveData to show what was read: 0 nothing, 1 file A, 2 file B, 3 the single-file
     * uksave.dat. saveAll deletes uksave.dat and resets this to 0 once a new save is written.
     */
    public int loadCode = 0;

    public MachineMode machineType = MachineMode.SLOT;

    /**
     * Id of the last request sent, set before each netClient call so a retry can send the same
     * request again. The values used here are 1000 reset, 2000 seisan, 2002 close, 3001 slot data,
     * 3002 item reserve, 3003 item decide, 6000 play state, 6001 and 6002 the two play starts, and
     * 15000 collect.
     */
    public int netWorkId = 0;
    private int gameId = 0;
    private String userName = "";
    private String userToken = "";

    public uk_LibMethodListener listener = null;
    public GameBridge bridge = null;
    
    public SdkController netClient = null;
    public ItemInfo[] reelSlots = new ItemInfo[4];   
    private boolean isSetNumOutOfRange = false;
    /**
     * Holds name and URL pairs for getDownloadList. The first showNextLayout call clears it.
     */
    public UrlEntry[] urlEntries = null;
    
    public boolean isStarted 	= false;
    boolean isFinished 	= false;
    /**
     * Set by onNetError. getDownloadList stops waiting on it, and getStatus reports it as 1.
     */
    private boolean hasNetError = false;
    public boolean menuEnabled 	= true;
    public boolean isActive 	= true;
    public boolean isVisible 	= true;
    public boolean isConnected 	= false;
    
    public boolean 	isNetMode		= false;
    /**
     * While true, showLoading does not start a second progress dialog and onNetError does not post
     * its error dialog. onDialogClick clears it.
     */
    public boolean 	isLoadingDialog	= false;
    /**
     * True when loadSaveData found save data. requestEventState fetches the play state from the
     * network while this is false.
     */
    private boolean isLoaded = false;
    public boolean keepMenu	 = false;
    public boolean isMuted 		= false;

    /**
     * Stops reserveItems from sending a second reserve request. checkUsedItem and the 3002 retry
     * clear it first so that a resend goes through.
     */
    public boolean isItemPending = false;
    /**
     * While true, addDirection records nothing.
     */
    public boolean isRestored	 = false;
    public boolean isItemSending = false;
    
    private boolean isEasyItemUI = false;
    public GameDialog settingErrorDialog = null;
    
    public int 	itemIndex = 0;
    public int 	shortCutSlot = 0;

    private boolean isOnline = false;
    boolean 	isLocked 		= false;
    public boolean 	isGetItemListWait 		= false;
    
    public boolean isBusy		= false;
    public boolean isAddViewFinished	= false;
    public boolean isItemSwitchWait	= false;
    public boolean isItemRequesting	= false;

    public boolean isSaved		= false;
    public boolean isTimerOn	= false;
    public boolean isAutoPlay 	= false;
    public boolean isPauseState	= false;
    public boolean isSettled	= false;
    
    /**
     * Each task is built once and posted again when needed. Posting the same instance twice queues
     * it twice.
     */
    private final Runnable refreshTask = new RefreshTask(this);
    private final Runnable dataPanelRedrawTask = new DataPanelRedrawTask(this);
    public final Runnable scrollTimerTask = new ScrollTimerTask(this);
    private final Runnable updateVisibleTask = new UpdateVisibleTask(this);
    private final Runnable itemIconClickTask = new ItemIconClickTask(this);
    private final Runnable closeTask = new CloseTask(this);
    private final Runnable shortCutUpdateTask = new ShortCutUpdateTask(this);

    public int dialogKind = 0;
    public int clearCounter = 0;

    public void refreshMenu(int id)
    {
		if(menuBar != null)
			menuBar.UpdateShortCutIcon(id);
    }

    /**
     * Blocks the calling thread for about one second before requesting the slot data. The 3001 id
     * makes a retry go through sendSlotCommand.
     */
    public void sleepAndSend()
    {
        try
        {
            Thread.sleep(1000);
        } catch (InterruptedException e)
        {
        }

        isGetItemListWait = true;
        netWorkId = 3001;
        netClient.requestSlotData();
    }

    /**
     * The last element of results is the control code, and each earlier non-zero element marks
     * control i+1. For example {0,1,0,1} sends control code 1, then addControl(2), then
     * sendResult(1). A code of 1 on a slot machine turns the menu off and sets isConsuming, which
     * keeps resumeGame from turning it back on until handleEvaResult clears the flag.
     */
    public void handleItemResult(int[] results)
    {
        // An empty array returns here, before results.length-1 can be read as -1.
        if (results.length == 0)
            return;

        if(results[results.length-1] == 1)
        {
			if(machineType == MachineMode.SLOT)
			{
				menuEnabled = false;
				postRefresh();
			}
            postDataPanelRedraw();
			if(DebugFlags.isDebug())
			{
				if(debugger != null)
					debugger.RemoveConText();
			}
            isConsuming = true;
        }

        try
        {
            // Any Throwable from these SDK calls is caught below. The flags set above stay as they
            // are.
            netClient.sendControlCode(results[results.length-1]);

            for(int i=0;i < results.length-1; i++)
            {
                if(results[i] != 0)
                {
					if(DebugFlags.isDebug())
					{
						if(debugger != null)
							debugger.addConText(i);
					}
                    // The index is shifted by one, so results[0] maps to control 1.
                    netClient.addControl(i + 1);
                }
            }

            if(results[results.length-1] == 1)
				netClient.sendResult(1);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
			if(DebugFlags.isDebug())
				handler.post(new ControlCodeErrorTask(this, e));
        }
    }
    
    
    /**
     * Sets instance and handler first, then starts the SDK controller and its loading. When
     * startLoading returns false, a device check may run. A failed check pauses the game and shows
     * a dialog that cannot be cancelled, in place of the reset request. The cookie must not be
     * null, because equals is called on it.
     */
    public GameScreen(Activity activity, int sceneMode, int gameId, String trackcode, String cookie, uk_LibMethodListener listener,  boolean debugMode, boolean isOnline)
    {
        instance = this;

        this.activity 	= activity;
        this.classLoader = GameScreen.class.getClassLoader();
        // A Handler built without a Looper binds to the constructing thread's looper, so every
        // posted task runs on that thread. That thread needs a looper.
        this.handler	= new Handler();

        GameScreen.debugMode = debugMode;
        this.gameId = gameId;
        this.userName = trackcode;
        this.userToken = cookie;
        this.isOnline = isOnline;

        // An empty cookie means there is no user data. sendCollect then skips the collect request
        // and goes straight to requestEventState.
        if(cookie.equals(""))
        	hasUserData = false;
        else 
        	hasUserData = true;

        this.listener = listener;
        statusHolder = new StatusHolder(this.activity);

        toastView = new ToastView(this.activity, sceneMode);
        netClient = new SdkController(this.activity);
        netClient.start(this);
        netClient.readLaunchIntent(this.activity);
        // A false result takes the local route, with the device check and then resetGame.
        boolean net_ok = netClient.startLoading();
        if(!net_ok)
        {
            boolean route_ok = true;
            // The check runs only with no bridge, or when the bridge reports that its save check
            // passes.
            if(bridge == null || bridge.isSaveCheckOk())
            {
                DeviceChecker checker = new DeviceChecker(this.activity);
                String[] checkResult = checker.runChecks();
                if(checkResult != null)
                {
                    if(bridge != null)
                    	bridge.pauseGame();
                    else 
                    	this.listener.pauseGame();
                    
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);	
                	builder.setTitle(checkResult[0]);
                	builder.setMessage(checkResult[1]);
                	builder.setCancelable(false);
                	builder.setPositiveButton("OK", new DeviceCheckOkListener(this));
                	builder.show();

                	route_ok = false;
                }
            }
            // The reset request is sent only when no check failure dialog was shown.
            if(route_ok) resetGame();
        }

        this.sceneMode = sceneMode;

        // Maps each scene to a MenuButtonSet variant. A scene not listed leaves menuButtonSet null.
        switch(sceneMode)
        {
            case 0:
        	case 5:
        	case 15:
                menuButtonSet = new MenuButtonSet(classLoader, 0);
                break;

            case 21:
            case 10:
            case 16:
            case 3:
            case 2:
                menuButtonSet = new MenuButtonSet(classLoader, 5);
                break;

            case 20:
            case 26:
            case 4:
                menuButtonSet = new MenuButtonSet(classLoader, 2);
                break;

            case 1:
            case 27:
                menuButtonSet = new MenuButtonSet(classLoader, 4);
                break;

            case 18:
            case 17:
            case 14:
            case 7:
            case 24:
            case 28:
                menuButtonSet = new MenuButtonSet(classLoader, 3);
                break;

            case 6:
            case 8:
            case 9:
            case 12:
            case 13:
            case 19:
            case 22:
            case 23:
            case 29:
            case 30:
                menuButtonSet = new MenuButtonSet(classLoader, 1);
                break;

            case 11:
                menuButtonSet = new MenuButtonSet(classLoader, 0);
                break;
        }

        Rect rectgle= new Rect();
        Window window= this.activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
        // For example, a visible frame 1080 px wide gives 1080 / 640 = 1.6875.
        screenScale  = (float)(rectgle.right - rectgle.left)  / 640;

        this.slotLayout = new RelativeLayout(this.activity);
        this.slotLayout.setLayoutParams(buildLayoutParams(640, 960, 0, 0, 0, 0, false));
        // The panel is built here only for scene modes below 22 and with no bridge. Otherwise
        // dataPanel stays null until setDataPanel supplies one, and menuBar receives whatever
        // value it holds at this point.
        if(this.sceneMode < 22)
        {
        	if(bridge==null)
        		dataPanel = new SpriteLayer(this.activity);
        }
        
        cacheView = new CacheView(this.activity);

        this.menuBar = new MenuBarView(this.activity);
        menuBar.SetDataPanel(dataPanel);

        popView = new PopView(this.activity);
        if(DebugFlags.isDebug())
        {
        	debugger = new Debug(this.activity);
        }
        
        menuEnabled = true;
        isVisible = true;
        
        if(this.menuBar!=null)
        	menuBar.MenuEnable(true);
        
        // A null read result starts an empty list, so later contains and add calls always have a
        // list.
        directionList = (ArrayList)FileStore.readObject(this.activity, "direction.dat");
		if (directionList == null)
			directionList = new ArrayList();
		
		isSaved = false;
        isSettled = false;
    }

    /**
     * Returns at once when statusHolder.check(false) fails. With no event state, or a state that
     * is not ready, the game resumes, and a bridge also receives command 6000. A ready state posts
     * ErrorMessageTask. The toast is hidden on every path that gets past the first check.
     */
    public final void checkEventState()
    {
        if(!statusHolder.check(false))
            return;

        EventState state = netClient.getEventState();
        if(state == null)
        {
            if(bridge != null)
            {
                bridge.sendCommand(6000);
                bridge.resumeGame();
            }
            else
                listener.resumeGame();
        }
        else if(state.isReady())
        {
            handler.post(new ErrorMessageTask(this, state));
        }
        else
        {
            if(bridge != null)
            {
                bridge.sendCommand(6000);
                bridge.resumeGame();
            }
            else
                listener.resumeGame();
        }
        if(toastView!=null)
            toastView.hideToast();
    }

    /**
     * Keeps the SDK save data in ukclear.dat, which loadSaveData falls back to when no save file
     * gives data. Then it deletes all three save files.
     */
    public final void clearSaveFiles()
    {
        FileStore.writeObject(activity, netClient.getSaveData(), "ukclear.dat");
        FileStore.deleteFile(activity, "uksave.dat");
        FileStore.deleteFile(activity, "uksaveA.dat");
        FileStore.deleteFile(activity, "uksaveB.dat");
    }

    public boolean isWithItem()
    {
    	return isOnline;
    }
    
    public boolean isGetItemListWait()
    {
    	return isGetItemListWait;
    }

    /**
     * saveAll(true) writes the current slot file, removes it and advances saveSlot. Then the
     * decide and reserve item files for slots 0 to 3 are deleted.
     */
    public void resetItems()
    {
		saveAll(true);
        FileStore.deleteFile(activity, "decideitem0");
        FileStore.deleteFile(activity, "decideitem1");
        FileStore.deleteFile(activity, "decideitem2");
        FileStore.deleteFile(activity, "decideitem3");

        for(int i = 0; i < 4; i++)
        {
		    FileStore.deleteFile(activity, "reserveitem" + i);
        }
        logDebug("checkItem ItemUseFix");
    }

    public void maybeClose()
    {
        if(!isStarted) return;
        else sendClose();
    }

    /**
     * A play count of 1 means event play and returns 1, a count of 2 means normal play and returns
     * 0, and any other count returns -1. In net mode both cases send a close request in place of
     * the SDK play request. The ids 6001 and 6002 let onDialogClick repeat the choice.
     */
    public int checkPlayState()
    {
    int response_val = netClient.getPlayCount();
	switch(response_val)
    {
    	case 1:
    	    if(toastView!=null)
    	    	toastView.showToast("イベントプレイ中です");
			
			if(isNetMode)
				sendClose();
			else
			{
				netWorkId = 6001;
				netClient.goToEventPlay();
			}
    		return 1;
    		
    	case 2:
    		if(toastView!=null)
        		toastView.showToast("通常プレイ中です");
    		
    		if(isNetMode)
				sendClose();
			else
			{
				netWorkId = 6002;
				netClient.startNormalPlay();
			}
    		return 0;
    	default:
    		return -1;
    }
    }
    
    /**
     * isFinished makes this run once. The 2000 retry clears it before calling again. On PACHI the
     * engine is told first, then the request is sent.
     */
    public void sendSeisan()
    {
        if(isFinished)
        	return;
        isFinished = true;
		
        if(machineType == MachineMode.PACHI)
        {
			if(bridge!=null)
				bridge.seisanSend();
			else 
				ukJniBridge.nscnSeisanSend();
        }

        netWorkId = 2000;
        netClient.requestSeisan();
    }
    
    /**
     * On PACHI, once isFirstTime is false, no slot data is requested. ItemSendTask is posted
     * instead, and only when no overlay other than the item view is pending.
     */
    public void sendSlotCommand()
    {
        if(machineType == MachineMode.PACHI && !isFirstTime)
        {
        	if(pendingKind==0 || pendingKind==1)
				handler.post(new ItemSendTask(this));
            return;
        }

        netWorkId = 3001;
        netClient.requestSlotData();
    }
    
    /**
     * Every view and holder is released and nulled. itemUseDialog is released only when online. The
     * layout's children are removed last.
     */
    public void release()
    {
        logDebug("Dispose");

        if(eventView != null)
        {
        	eventView.Dispose();
        	eventView = null;
        }
        
        if(this.popView != null)
        {
    		popView.Dispose();
    		popView = null;
        }
        
        if(itemView != null)
        {
    		itemView.Dispose();
    		itemView = null;
        }
        
        if(menuBar != null)
        {
    		menuBar.Dispose();
            menuBar = null;
        }

        if(cacheView != null)
        {
        	cacheView.release();
        	cacheView = null;
        }
        if(dataPanel != null)
        {
        	dataPanel.release();
        	dataPanel = null;
        }
        
        if(statusHolder!= null)
        {
    		statusHolder.release();
    		statusHolder = null;
        }

        if(calcResultDialog!= null)
        {
        	calcResultDialog.release();
        	calcResultDialog = null;
        }
 
        if(dialogB!= null)
        {
        	dialogB.release();
        	dialogB = null;
        }
        
        if(dialogC!= null)
        {
        	dialogC.release();
        	dialogC = null;
        }
        
        if(sendMessageDialog!= null)
        {
        	sendMessageDialog.release();
        	sendMessageDialog = null;
        }
 
        if(seisanDialog!= null)
        {
        	seisanDialog.release();
        	seisanDialog = null;
        }

        if(isOnline && itemUseDialog!= null)
        {
        	itemUseDialog.release();
        	itemUseDialog = null;
        }
        
        if(noItemDialog!= null)
        {
        	noItemDialog.release();
        	noItemDialog = null;
        }

        if(shortCutReplaceDialog!= null)
        {
        	shortCutReplaceDialog.release();
        	shortCutReplaceDialog = null;
        }

        // The SDK controller is disposed after all views and dialogs. Then the layout's children
        // are removed.
        netClient.dispose();
        
        if(slotLayout != null)
        {
			slotLayout.removeAllViews();
        	slotLayout = null;
        }
    }

    public void postShortCutUpdate()
    {
        handler.post(this.shortCutUpdateTask);
    }

    public void postReset()
    {
        handler.post(this.resetTask);
    }

    /**
     * Returns the setting clamped to 1..6. For example, 0 returns 1 and 9 returns 6. In debug
     * builds an out-of-range raw value sets isSetNumOutOfRange, so postSettingCheck shows a warning
     * instead of sending.
     */
    public int getSetNum()
    {
        if(bridge != null)
        {
            logDebug("設定送信："+bridge.getSetNum());
            isSetNumOutOfRange = false;
            if(DebugFlags.isDebug())
                if( bridge.getSetNum() <1||6<bridge.getSetNum() )
                    isSetNumOutOfRange = true;
            
            if(bridge.getSetNum() <1)
                return 1;
            
            if(6<bridge.getSetNum())
                return 6;
            
            return bridge.getSetNum();
        }
        else 
        {
            logDebug("設定送信："+ukJniBridge.nscnGetSetNum());
            isSetNumOutOfRange = false;
            if(DebugFlags.isDebug())
                if( ukJniBridge.nscnGetSetNum() <1||6<ukJniBridge.nscnGetSetNum() )
                    isSetNumOutOfRange = true;
            
            if(ukJniBridge.nscnGetSetNum() <1)
                return 1;
            
            if(6<ukJniBridge.nscnGetSetNum())
                return 6;
            
            return ukJniBridge.nscnGetSetNum();
        }
    }

    /**
     * isAutoPlay stays set until resumeGame clears it.
     */
    public void sendAuto()
    {
        isAutoPlay = true;
        if(bridge != null)
            bridge.auto();
        else 
            ukJniBridge.nscnAuto();
        
        handler.post(itemIconClickTask);
    }

    public void postTelopRedraw()
    {
        handler.post(new TelopRedrawTask(this));
    }

    /**
     * Clearing isStarted before posting makes a second call a no-op until the game starts again.
     */
    public void postViewCleanup()
    {
        if(!isStarted) return;

        isStarted = false;
        handler.post(new ViewCleanupTask(this));
    }

    public void postPurchaseProgress()
    {
        handler.post(new PurchaseProgressTask(this));
    }

    /**
     * Both paths wait 1000 ms. The flag is only as fresh as the last getSetNum call, so getSetNum
     * has to run first for the warning path to be chosen.
     */
    public void postSettingCheck()
    {
        if(DebugFlags.isDebug() && isSetNumOutOfRange)
        {
            handler.postDelayed(new SettingErrorCheckTask(this), 1000);
            return;
        }
        handler.postDelayed(new CalcResultTask(this), 1000);
    }

    /**
     * In debug builds the debugger view is rebuilt with one row per index and value of the
     * returned array.
     */
    public int[] getPlayData()
    {
        int [] result;
        if(bridge != null)
            result=bridge.getPlayData();
        else 
            result=ukJniBridge.nscnGetPlayData();
        
        if(DebugFlags.isDebug())
        {
            if(debugger != null)
            {
                debugger.RemoveAllText();
                for(int i=0; i<result.length; i++)
                    debugger.addPlayDataLayout(i, result[i]);
            }
        }
        return result;
    }
    
    /**
     * contains compares boxed Integer values, so an id already in the list is skipped. Each new id
     * rewrites the whole file.
     */
    public void addDirection(int direction)
    {
        if(!directionList.contains(direction) && !isRestored)
        {
        	logDebug("AddDirection ID:" + direction);
            directionList.add(direction);
	        FileStore.writeObject(activity, directionList, "direction.dat");
            if(DebugFlags.isDebug())
			{
				if(debugger != null)
			    	debugger.addDirLayout(direction);
			}
        }
    }

    public int[] getUsedItem()
    {
        if(bridge != null)
            return bridge.getUsedItem();
        else 
            return ukJniBridge.nscnGetUsedItem();
    }
    
    /**
     * keepMenu leaves menuEnabled as it is. Otherwise the menu is turned off and a refresh is
     * posted.
     */
    public void pauseGame()
    {
    	logDebug("GamePause:");
    	if(!keepMenu)
    		menuEnabled = false;
        if(bridge != null)
            bridge.gamePause();
        else 
            ukJniBridge.nscnGamePause();
        
        postRefresh();
    }

    /**
     * progressRunnable runs on the UI thread at most once until onDialogClick clears
     * isLoadingDialog.
     */
    public void showLoading()
    {
        if(!isLoadingDialog)
        {
            isLoadingDialog = true;
            activity.runOnUiThread(progressRunnable);
        }
    }

    /**
     * The item view is built lazily and reused. resumeGame disposes it when pendingKind is 1.
     */
    public void openItemView()
    {
    	if(pendingKind==0 || pendingKind==1)
    	{
			if(itemView == null)
				itemView = new ItemView(activity);
			handler.post(new ItemViewTask(this));
    	}
    }

    public void openItemCheck()
    {
    	if(pendingKind==0 || pendingKind==5)
			handler.post(new ItemStockCheckTask(this));
    }

    /**
     * itemIndex and shortCutSlot reach the view only when it is created here. An existing view
     * keeps the values it was built with.
     */
    public void openItemViewWithData()
    {
    	if(pendingKind==0 || pendingKind==1)
    	{
			if(itemView == null)
				itemView = new ItemView(activity, itemIndex, shortCutSlot);
			handler.post(new ItemViewWithDataTask(this));
    	}
    }

    /**
     * Unlike the item view, the event view is opened directly on the calling thread and not
     * posted.
     */
    public void openEvent()
    {
    	if(pendingKind==0 || pendingKind==2)
    	{
			if(eventView == null)
				eventView = new EventView(activity);
			eventView.OpenEventView();
    	}
    }

    public void postCloseSave()
    {
        handler.post(new SaveExitDialogTask(this));
    }

    public void postItemUse()
    {
    	if(pendingKind==0 || pendingKind==6)
    		handler.post(new ItemUseRunnable(this));
    }

    public void postItemClose()
    {
    	if(pendingKind==0 || pendingKind==3)
    		handler.post(new ItemCloseTask(this));
    }

    /**
     * Every element is sent as evaluation i+1, zeros included. For example {0,3} gives
     * setEvaluation(1,0), setEvaluation(2,3), then sendResult(2). A null array skips the sending,
     * but the menu, redraw, save and isConsuming steps below still run.
     */
    public void handleEvaResult(int[] evaluationResult)
    {
		if(DebugFlags.isDebug())
		{
			if(debugger != null)
				debugger.RemoveEvaText();
		}

        if(evaluationResult != null)
        {
            try
            {
                for(int i=0;i < evaluationResult.length; i++)
                {
                    if(evaluationResult[i] != 0 && DebugFlags.isDebug())
					{
						if(debugger != null)
                    		debugger.addEvaText( i, evaluationResult[i]);
					}
                    netClient.setEvaluation(i + 1, evaluationResult[i]);
                }
                netClient.sendResult(2);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
                if(DebugFlags.isDebug())
					handler.post(new EvalSendErrorTask(this, e));
            }
        }

        // While an item is being sent, the slot menu stays off.
        if(machineType == MachineMode.SLOT && !isItemSending)
        {
			menuEnabled = true;
            postRefresh();
        }
        postDataPanelRedraw();
        handler.post(this.updateVisibleTask);
        
        // Each finished evaluation writes the next save slot, so the two save files take turns.
        saveAll(false);
        isConsuming = false;
    }

    public void postUpdateVisible()
    {
        handler.post(this.updateVisibleTask);
    }

    public void pressMenuButton()
    {
        ukJniBridge.nscnMenuBtnClick();
    }

    /**
     * Compares the SDK session code with the one the app data holds. A mismatch posts
     * DataErrorDialogTask, unless the bridge reports that its save check does not pass.
     */
    public void checkPlaySessionCode(int net_result_code)
    {
		logDebug("通信データのコード:" + getState() + "\nアプリデータのコード:" + net_result_code);

		boolean route_ok;
		if(bridge!=null)
			route_ok = bridge.isSaveCheckOk();
		else 
			route_ok = true;

		if(!route_ok)
			logDebug("NO_SAVECHECK");
		else if(getState() != net_result_code)
			handler.post(new DataErrorDialogTask(this));
    }

    public int[] getPanelNum()
    {
        if(bridge != null)
            return bridge.getPanelNum();
        else 
            return ukJniBridge.nscnGetPanelNum();
    }
    
    public int getNowGame()
    {
        if(bridge != null)
            return bridge.getNowGame();
        else 
            return ukJniBridge.nscnGetNowGame();
    }
    
    public int getMaxGame()
    {
        if(bridge != null)
            return bridge.getMaxGame();
        else 
            return ukJniBridge.nscnGetMaxGame();
    }
    
    /**
     * The single-file uksave.dat takes precedence and gives loadCode 3. Otherwise files A and B
     * are compared. A missing or empty A selects B, a missing or empty B selects A, and both bad
     * gives null. When both are good, the newer lastModified wins, and a tie goes to A. For
     * example, A at 5000 and B at 4000 loads A. A null result falls back to ukclear.dat and leaves
     * isLoaded false.
     */
    public String loadSaveData()
    {
        String data = FileStore.readString(activity, "uksave.dat");
        if(data==null)
        {
            data = FileStore.readString(activity, "uksaveA.dat");
            String dataB = FileStore.readString(activity, "uksaveB.dat");
            if(data==null&&dataB==null)
            {
            	String res_s = "AB共に存在しません。";
            	logDebug(res_s);
            	GameScreen.instance.loadCode = 0;
            	data = null;
            }
            else
            {
                int load_profile = 0;
                // load_profile is 2 when only A is bad, 1 when only B is bad, -1 when both are
                // bad, and 0 when both are good.
                if(data==null||data.length()==0)
                	load_profile = 2;
                if(dataB==null||dataB.length()==0)
                {
                	if(load_profile==2)
                		load_profile=-1;
                	else 
                		load_profile=1;
                }

                if(load_profile==0)
                {
                    String path = activity.getFilesDir().getPath();
                    File fileA = new File(path + "/uksaveA.dat");
                    File fileB = new File(path + "/uksaveB.dat");

                    logDebug("A 最終更新:"+fileA.lastModified()  +"\nB 最終更新:"+fileB.lastModified());

                    // A tie resolves to A. saveAll moves the other file back by one second so that
                    // a real tie does not persist.
                    if(fileA.lastModified() >= fileB.lastModified())
                        load_profile = 1;
                    else
                        load_profile = 2;
                }
                
                switch(load_profile)
                {
                // data already holds file A, so only the code is set.
                case 1:
                    logDebug("データA ロード");
                    GameScreen.instance.loadCode = 1;
                	break;
                case 2:
                    data = dataB;
                	logDebug("データB ロード");
                    GameScreen.instance.loadCode = 2;
                	break;
    			default:
                    String res_s = "AB共に壊れています。";
                	logDebug(res_s);
                    GameScreen.instance.loadCode = 0;
    				data = null;
                	break;
                }
            }
        }
        else
         	loadCode = 3;
        
        logDebug("loadCode:" + loadCode);
        if(data!=null)
        {
        	isLoaded = true;
        }
        else
        {
        	isLoaded = false;
        	// isLoaded stays false even when ukclear.dat supplies data.
        	data = FileStore.readString(activity, "ukclear.dat");
        }
        return data;
    }

    /**
     * Writes the SDK save key to the slot chosen by saveSlot and flips saveSlot, so files A and B
     * alternate. With isclear the file is written and then removed. When both files end up with
     * the same modification time, the other file is set 1000 ms older. For example, A and B both
     * at t leaves B at t-1000, so loadSaveData picks the file just written.
     */
    public void saveAll(boolean isclear)
    {
        if(saveSlot == 0)
        {
            FileStore.writeObject(activity, netClient.getSaveKey(), "uksaveA.dat");
            if(isclear)
            	FileStore.removeFile(activity, "uksaveA.dat");
            else
            {
                String path = activity.getFilesDir().getPath();
                File fileA = new File(path + "/uksaveA.dat");
                File fileB = new File(path + "/uksaveB.dat");
            	
            	if(fileA.exists() && fileB.exists() && fileA.lastModified()==fileB.lastModified())
            	{
                    logDebug("セーブデータBを古くします。");  
                    fileB.setLastModified(fileA.lastModified()-  1000);//1000=1秒
            	}
            }
            saveSlot = 1;
        }
        else
        {
            FileStore.writeObject(activity, netClient.getSaveKey(), "uksaveB.dat");
            if(isclear)
            	FileStore.removeFile(activity, "uksaveB.dat");
            else
            {
                String path = activity.getFilesDir().getPath();
                File fileA = new File(path + "/uksaveA.dat");
                File fileB = new File(path + "/uksaveB.dat");
            	
            	if(fileA.exists() && fileB.exists() && fileA.lastModified()==fileB.lastModified())
            	{
                    logDebug("セーブデータAを古くします。");  
                    fileA.setLastModified(fileB.lastModified()-  1000);//1000=1秒
            	}
            }
            saveSlot = 0;
        }
        
        // The first save after loading the single-file format deletes that file, so loadSaveData
        // reads A or B from then on.
        if(loadCode==3)
        {
	        FileStore.deleteFile(activity, "uksave.dat");
	        loadCode = 0;
        }
    }

    public int getPlayIn()
    {
        if(bridge != null)
            return bridge.getPlayIn();
        else 
            return ukJniBridge.nscnGetPlayIn();
    }
    
    /**
     * Without a bridge this is always 0. No native call is made.
     */
    public int getMachineType()
    {
        if(bridge != null)
            return bridge.getMachineType();
        return 0;
    }
    
    public int getPlayOut()
    {
        if(bridge != null)
            return bridge.getPlayOut();
        else 
            return ukJniBridge.nscnGetPlayOut();
    }
    
    public int getCoinNum()
    {
    	if(bridge != null)
			return bridge.getCoinNum();
		else
			return ukJniBridge.nscnGetCoinNum();
    }
    
    /**
     * Returns without resuming when online and isLocked are both set. On a slot machine, an item
     * still being consumed keeps the menu off. The item or event view that is pending is disposed,
     * and pendingKind always ends at 0.
     */
    public void resumeGame()
    {
		if(isOnline&&isLocked)
			return;
		
        logDebug("GameResume");
        isAutoPlay = false;
        
        if(machineType == MachineMode.SLOT && isConsuming) 
        {
            menuEnabled = false;
        }

		if(bridge != null)
			bridge.gameResume();
		else
			ukJniBridge.nscnGameResume();

		postRefresh();
		
        if(pendingKind==1)
        {
        	if(itemView != null)
        	{
				itemView.Dispose();
				itemView = null;
				isItemPending = false;
        	}
        }
        if(pendingKind==2)
        {
        	if(eventView != null)
        	{
				eventView.Dispose();
			    eventView = null;
        	}
        }
        pendingKind = 0;
    }

	
	public int getGameCount()
    {
		if(bridge != null)
			return bridge.getGameCount();
		else
			return ukJniBridge.nscnGetCntGame();
    }
    
    public int getGameState()
    {
		if(bridge != null)
			return bridge.getGameState();
		else
			return ukJniBridge.nscnGetGameState();
    }
    
    /**
     * The game state selects one bit of position_shift: a state n greater than 0 tests bit n-1,
     * and a state of 0 or less tests bit 62. For example, state 3 gives mask 4, and a shift of 5
     * (binary 101) is allowed. Kind 15 also refuses some prizes once getMaxGame passes the game
     * limit minus a margin.
     */
    public boolean isPrizeAllowed(int prize_id, int kind, int set_value, long position_shift)
    {
		int  gameLimit;
		if(machineType == MachineMode.PACHI)
			gameLimit = 10000;
		else
			gameLimit = 20000;
		
		long game_state = GameScreen.instance.getGameState();
		long value_shift;
		// The cast and shift turn the game state into a single-bit mask.
		if(game_state > 0)
			value_shift = 1L<<(int)(game_state-1);
		else
			value_shift = (1L<<62);
		
		boolean allowed = (position_shift & value_shift)>0;
		
		// gameLimit is 10000 on PACHI and 20000 otherwise. For example, on a slot prize 1100 is
		// refused when getMaxGame is above 19750. Prize 1357003 takes its margin from set_value.
		if(kind == 15)
		{
			switch(prize_id)
	    	{
				case 1100:
	    			if(getMaxGame()>gameLimit-250)
	    				return false;
	    			break;
	    		case 1101:
	    			if(getMaxGame()>gameLimit-500)
	    				return false;
	    			break;
	    		case 1102:
	    			if(getMaxGame()>gameLimit-1000)
	    				return false;
	    			break;
	    		case 1103:
	    			if(getMaxGame()>gameLimit-2000)
	    				return false;
	    			break;
	    		case 1357003:
	    			if(getMaxGame()>gameLimit-set_value)
	    				return false;
	    			break;
	    		default:
		    		break;
	    	}
		}
		return allowed;
    }
    
    /**
     * Only the first call after isItemPending is cleared sends a request. The 3002 id lets a
     * failed request be retried.
     */
    public void reserveItems()
    {
		if(isItemPending) return;
		isItemPending = true;
        netWorkId = 3002;
        netClient.requestItemReserve();

        logDebug("checkItem アイテム消費予約通信開始");
    }
    
    /**
     * Both tasks go to the same handler, so the item icon switch runs before the refresh.
     */
    public void postRefresh()
	{
    	handler.post(this.itemIconClickTask);
		handler.post(this.refreshTask);
	}

    /**
     * Polls urlEntries in a loop with no pause until it is set, a network error is flagged, or
     * more than 5000 ms have passed since the call. The pairs are flattened, so {n1,u1},{n2,u2}
     * become {n1,u1,n2,u2}. An error or timeout returns null.
     */
    public String[] getDownloadList()
    {
    	String[] urls = null;
        long start_time = System.currentTimeMillis();
        do
        {
            long picking_time = System.currentTimeMillis();
            if(urlEntries!=null)
            {
				urls = new String[urlEntries.length*2];
				int	count = 0;
				for(int i=0; i<urlEntries.length; i++)
				{
					urls[count++] = urlEntries[i].name;
					urls[count++] = urlEntries[i].url;
				}
            }
            else
            {
            	urls = new String[1];
        		urls[0] = "URLが取得出来ませんでした";
            }
            
            // Checked after the array is built, so a late error still discards any URLs collected
            // on that pass.
            if(hasNetError || picking_time - start_time > 5000 )
			{
				urls = null;
				break;
			}
        }
        while(urls[0].equals("URLが取得出来ませんでした"));
        
        return urls;
    }

    public void updateShortCut()
    {
        if(menuBar != null)
            menuBar.AllUpdateShortCutIcon();
    }

    private Runnable progressRunnable = new ProgressTask(this);
    
    /**
     * getStatus reports this as 2. onDialogClick clears it.
     */
    boolean isDialogShown = false;
    
    ProgressDialog progressDialog = null;

    private Runnable itemDataTask = new ItemDataTask(this);
    private Runnable resetTask = new ResetTask(this);
    private Runnable errorTask = new ErrorDialogTask(this);
    
    public void sendReplayDialog(int checkitem)
    {
        if(bridge != null)
            bridge.pauseGame();
        else 
            listener.pauseGame();
        handler.post(new ReplayDialogTask(this, checkitem));
    }

    public void setMenuEnabled(boolean val)
    {
        if(menuBar != null)
        	menuBar.MenuEnable(val);
    }

    public void setNetFlag(boolean val)
    {
        isNetMode = val;
    }
    
    public void sendErrorMessage(String message)
    {
    	handler.post(new SendMessageDialogTask(this, message));
    }

    /**
     * Rebuilds the layouts from the current visible frame, because buildLayoutParams reads the
     * frame on each call. cacheView, menuBar, popView and dataPanel must all be non-null.
     */
    public void onFocusChanged()
    {
    	slotLayout.setLayoutParams(buildLayoutParams(640, 960, 0, 0, 0, 0, false));
    	cacheView.getView().setLayoutParams(GameScreen.instance.buildLayoutParams(640, 152, 0, 0, 0, 0, true));
    	menuBar.initLayout();
    	popView.initLayout();
    	dataPanel.resetLayout();
    }

    public int getState()
    {
        return netClient.getSessionCode();
    }
    
    /**
     * Reads reserveitem0 to reserveitem3 and returns the itemId of each file present, in slot
     * order. For example, with only files 0 and 2 present the result has two entries. With none
     * present it is empty.
     */
    public int[] getReservedItems()
    {
    	ArrayList reserved = new ArrayList();
    	
        for(int i = 0; i < 4; i++)
        {
            ReserveItem item = (ReserveItem)FileStore.readObject(activity, "reserveitem" + i);
            if(item!=null)
            {
            	reserved.add(item.itemId);
            }
        }
    	
	    int[] filtered = new int[reserved.size()];
	    
        for(int i = 0; i < filtered.length; i++)
	    {
        	filtered[i] = (Integer)reserved.get(i);
	    }
        reserved.clear();
        
        return filtered;
    }

	/**
	 * An empty list returns null, not an empty array.
	 */
	public int[] getDirections()
	{
		if(directionList.isEmpty()) return null;
	    int[] dirs = new int[directionList.size()];
	    
	    for(int i = 0; i < directionList.size(); i++)
	    {
	        dirs[i] = (Integer)directionList.get(i);
			
			logDebug("Direction No:" + dirs[i]);
	    }
	
	    return dirs;
	}

	public String getUserName()
	{
		return userName;
	}
	
	public RelativeLayout getSlotLayout()
	{
		return slotLayout;
	}
	
    /**
     * A play count of 2 returns 0. A count of 1 returns 1 in net mode or for the same event, and
     * otherwise selects option 2 as a side effect and returns 0. Any other count returns -1.
     */
    public int getPlayerMode()
    {
        if(netClient.getPlayCount()==2)
            return 0;
        
        if(netClient.getPlayCount()==1)
        {
        	if(isNetMode)
        		return 1;
        	
            if(netClient.isSameEvent())
	            return 1;
            
            netClient.selectNext(2);
            return 0;
        }
        
        return -1;
    }

	/**
	 * With online items the menu bar also adds its use-item view. A null menuBar only stores the
	 * panel.
	 */
	public void setDataPanel(SpriteLayer dataPanel)
	{
        this.dataPanel = dataPanel;
        if(menuBar != null)
        {
	        menuBar.SetDataPanel(dataPanel);
	        if(isOnline)
	        	this.menuBar.AddUseItemView();
        }
    }
	
	public ItemView getItemView()
	{
		return itemView;
	}
	
	/**
	 * Decide files take priority: any decideitem file resends the decide request. Otherwise any
	 * reserve file resends the reserve request, with isItemPending cleared first. With neither
	 * present nothing is sent.
	 */
	public void checkUsedItem()
	{
    	if(FileStore.readObject(activity, "decideitem0")!=null
        		||FileStore.readObject(activity, "decideitem1")!=null
        		||FileStore.readObject(activity, "decideitem2")!=null
        		||FileStore.readObject(activity, "decideitem3")!=null )
    	{
            logDebug("checkItem CheckUsedItem 確定通信開始");
    	    decideItems();
    	}
    	else if(FileStore.readObject(activity, "reserveitem0")!=null
        		||FileStore.readObject(activity, "reserveitem1")!=null
        		||FileStore.readObject(activity, "reserveitem2")!=null
        		||FileStore.readObject(activity, "reserveitem3")!=null )
    	{
            logDebug("checkItem CheckUsedItem 予約通信開始");
    		isItemPending = false;
            reserveItems();
    	}
	}

	/**
	 * Reserve files are copied to decide files before being deleted, with a save in between. At
	 * each step one of the two file sets still exists, so checkUsedItem can pick up where this
	 * left off. The decide files themselves are deleted only by resetItems.
	 */
	public void decideItems()
    {
        for(int i = 0; i < 4; i++)
        {
            Object item = FileStore.readObject(activity, "reserveitem" + i);
            if(item!=null)
            	FileStore.writeObject(activity, item, "decideitem" + i);
        }

		// Writes the next save slot before the reserve files are removed.
		saveAll(false);
		
        for(int i = 0; i < 4; i++) 
        	FileStore.deleteFile(activity, "reserveitem" + i);
        
        netWorkId = 3003;
        netClient.requestItemDecide();
        logDebug("checkItem アイテム消費確定通信開始");
    }

    /**
     * Loads reserveitem0 to reserveitem3. A bridge receives one 4×5 matrix, with the rows of
     * missing slots filled with -1. The native route makes one ten-field call for each slot
     * present and skips missing ones.
     */
    public void checkReserveItems()
    {
        ReserveItem[] reserveItems = new ReserveItem[4];
        for(int i = 0; i < 4; i++)
        {
            reserveItems[i] = (ReserveItem)FileStore.readObject(activity, "reserveitem" + i);
        }
        
        if (bridge != null)
        {
            int[][] itemData = new int[][]
            { 
                {0,0,0,0,0}, 
                {0,0,0,0,0}, 
                {0,0,0,0,0}, 
                {0,0,0,0,0} 
            };
            
            for (int i = 0; i < 4; i++)
            {
                if (reserveItems[i] != null)
                {
                    itemData[i][0] = reserveItems[i].useIndex;
                    itemData[i][1] = reserveItems[i].itemType;
                    itemData[i][2] = reserveItems[i].itemValue;
                    itemData[i][3] = reserveItems[i].itemCount;
                    itemData[i][4]= reserveItems[i].itemEffect;
                } 
                else 
                {
                    // A missing slot sets all five fields to -1.
                    itemData[i][0] = -1;
                    itemData[i][1] = -1;
                    itemData[i][2] = -1;
                    itemData[i][3] = -1;
                    itemData[i][4]= -1;
                }
            }
            
            bridge.setReserveItems(itemData);
        } else
        {
            for (int i = 0; i < 4; i++)
            {
                if(reserveItems[i]!=null)
                    ukJniBridge.nscnItem(
                            reserveItems[i].useIndex, 
                            reserveItems[i].itemType, 
                            reserveItems[i].itemValue, 
                            reserveItems[i].itemCount, 
                            reserveItems[i].itemEffect, 
                            reserveItems[i].startGame, 
                            reserveItems[i].gameLength, 
                            reserveItems[i].rate, 
                            reserveItems[i].limitValue, 
                            reserveItems[i].option 
                        );
            }
        }
        logDebug("checkItem アイテム使用されました！");
    }
	
	
	/**
	 * Launches the home app when a launcher activity from the expected package is installed.
	 * Otherwise it pauses the game and asks whether to download it. The package is picked by
	 * DebugFlags.getServerIndex, which must be 0..3.
	 */
	public void launchHomeApp(int mode)
	{
		// Searches the installed launcher activities for the package chosen by the server index.
		final AppLauncher launcher = netClient.getAppLauncher();
        
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> list = this.activity.getPackageManager().queryIntentActivities(intent, 0);
        
        int found=0;
        int app = DebugFlags.getServerIndex();
        
        String[] packages = new String[]{"com.tellenix.portal", 
				"net.commseed.st.unig",
	            "net.commseed.t.unig",
	            "net.commseed.t.unig"};
        
        // The server index selects the array entry, so a value outside 0 to 3 would throw here.
        String tar_package = packages[app];
        for(ResolveInfo ri: list)
        {
            if(ri.activityInfo.packageName.equals(tar_package) )
            {
                found=1;
                break;
            }
        }
        
        if(found!=0)
        {
			Intent launch_intent = launcher.createIntent(this.activity, mode); 
			if(launch_intent != null)
			{
                this.activity.startActivity(launch_intent);
                // Mode 1 ends this game.
                if(mode == 1)
                	endForHomeApp();
                else
                {
                    // Launches in modes other than 1 exit the app. When isMuted is set, that exit
                    // is skipped once and the flag is cleared.
                    if(!isMuted)
                    	if(bridge!=null)
                    		bridge.exitApp();
                    	else 
                    		listener.exitApp();
                    else
                    	isMuted = false;
                }
			}
        }
        else
        {
        	if(bridge!=null)
                bridge.pauseGame();
            else 
            	listener.pauseGame();
        	
            // The yes button goes to OpenUrlListener, and the no button to CancelClickListener
            // with the same mode.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setCancelable(false);
            builder.setMessage("ホームアプリがインストールされていません。\nダウンロードしますか？");
            builder.setPositiveButton("はい", new OpenUrlListener(this));
            builder.setNegativeButton("いいえ", new CancelClickListener(this, mode));
            builder.show();
        }
	}

	/**
	 * Ends this game for the home app. Game IDs 6, 9, 10, 11 and 12 kill the process, and the
	 * others finish the activity.
	 */
	void endForHomeApp()
	{
    	if(gameId == 6 || gameId == 9 || gameId == 10 || gameId == 11 || gameId == 12)
    	{
    		android.os.Process.killProcess(android.os.Process.myPid());
    	}
    	else
    	{
			this.activity.finish();
		}


		if(this.statusHolder!=null)
			this.statusHolder.release();
	}
	
	/**
	 * With no item data nothing happens. Otherwise the icon update is posted and the icons are
	 * loaded on a separate thread.
	 */
	public void postTaskShortCut()
	{
		if(GameScreen.instance.netClient.getItems()==null)
		{
            GameScreen.logDebug("アイコン itemdata null");
			return;
		}
		handler.post(this.itemDataTask);
		new Thread(new ShortCutIconLoadTask(this)).start();
	}
	
	/**
	 * Handles the error dialog buttons. 0 exits, 1 retries netWorkId, 2 and 3 open the home app,
	 * and 4 resends on code 204. Every path dismisses the dialog and clears isLoadingDialog, so
	 * the next error can show a dialog again.
	 */
	static void onDialogClick(GameScreen screen, DialogInterface dialog, int which, String data_in, int net_result)
	{
		switch(which)
		{
		case 0:
			if(screen.bridge!=null)
				screen.bridge.exitApp();
			else 
				screen.listener.exitApp();
			break;

		case 1:
			switch(screen.netWorkId)
			{
			case 1000:
				screen.resetGame();
				break;
			case 2000:
				// isFinished is cleared first, because otherwise sendSeisan would return at once.
				screen.isFinished = false;
				screen.sendSeisan();
				break;
			case 2002:
				screen.sendClose();
				break;
			case 3001:
				screen.sendSlotCommand();
				break;
			case 3002://アイテム予約通信
				// Cleared so reserveItems sends again, not returning early.
				screen.isItemPending = false;
				screen.reserveItems();
				break;
			case 3003://アイテム確定通信
				screen.decideItems();
				break;
			case 6000:
				screen.requestEventState();
				break;
			case 6001:
				if(screen.isNetMode)
					screen.sendClose();
				else
				{
					screen.netWorkId = 6001;
					screen.netClient.goToEventPlay();
				}
				break;
			case 6002:
				if(screen.isNetMode)
					screen.sendClose();
				else
				{
					screen.netWorkId = 6002;
					screen.netClient.startNormalPlay();
				}
				break;
			case 15000:
				screen.sendCollect();
				break;
			}
			break;
			
		case 2:
			// Code 202 deletes the engine data, every FileStore file and the save files, then
			// opens the home app with net_result as the mode.
			if(data_in.equals("202"))
			{
	        	try
	        	{
	        		if(screen.bridge!=null)
	        			screen.bridge.deleteData();
	        		else 
	        			ukJniBridge.nscnDeleteData();
				} catch (Throwable e)
				{
					e.printStackTrace();
				}
	        	
	        	FileStore.clearAll(screen.activity);
	        	screen.clearSaveFiles();
			}
			screen.launchHomeApp(net_result);
			break;

		case 3:
			screen.launchHomeApp(5);
			break;

		case 4:
			if(data_in.equals("204"))
			{
				screen.netClient.resendRequest();
			}
			break;
		}
		dialog.dismiss();
		screen.isLoadingDialog = false;
		screen.isDialogShown = false;
	}
	
	/**
	 * Returns the full stack trace text. If printing it throws, the method falls back to
	 * t.toString().
	 */
	public static String stackTraceToString(Throwable t)
	{
		StringWriter errors = null;
		  try
		  {
			  errors = new StringWriter();
			  t.printStackTrace(new PrintWriter(errors));
			  return errors.toString();
		  } 
		  catch (Exception special)
		  {
		  } 
		  finally
		  {
			  try
			  {
				  if (errors != null)
					  errors.close();
			  }
			  catch (Exception special)
			  {

			  }
		  }
		  return t.toString();
	}

	
	
	/**
	 * PNG is lossless, so the quality value of 100 has no effect on the output.
	 */
	public static byte[] bitmapToBytes(Bitmap bmp)
	{
	    ByteArrayOutputStream bstream = new ByteArrayOutputStream();
	    bmp.compress(Bitmap.CompressFormat.PNG, 100, bstream);
	    return bstream.toByteArray();
	}

	/**
	 * A null array returns null. BitmapFactory also returns null for bytes it cannot decode.
	 */
	public static Bitmap decodeBitmap(byte[] data)
	{
		Bitmap bitmap = null;
        if(data!=null)
        {
        	bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return bitmap;
	}
	
	/**
	 * Logs only in debug builds, under one fixed tag.
	 */
	public static void logDebug(String message)
	{
		if(DebugFlags.isDebug()) 
		{
		    Log.i("SnsLibMng", message);
		}
	}
	
	/**
	 * Forwarded only when dialogB is absent or disabled, so the engine does not take the button
	 * while that dialog is active.
	 */
	public void cancelButton() 
	{
		if(dialogB == null || !dialogB.enabled)
		{
            if(bridge!=null)
            	bridge.cancel();
            else 
            	ukJniBridge.nscnCancelButton();
		}
	}

	public void okButton() 
	{
		if(dialogB == null || !dialogB.enabled)
		{
            if(bridge!=null)
            	bridge.pressOk();
            else 
            	ukJniBridge.nscnOKButton();
		}
	}

	/**
	 * Decodes straight from the URL stream. Any failure is printed and the method returns null.
	 */
	public Bitmap loadBitmapFromUrl(String url)
	{
		BitmapFactory.Options opt = new BitmapFactory.Options();
	    opt.inPurgeable = true;
		Bitmap bitmap = null;
		// The stream is closed on a failed read too.
		try (InputStream input = new URL(url).openStream())
		{
	    	bitmap = BitmapFactory.decodeStream(input, null, opt);

		} catch (Throwable e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Scales a design-unit size to the screen and writes it into the passed params, which are
	 * returned. A frame whose height/width is below 1.5, so wider than 2:3, scales by height /
	 * 960. Otherwise screenScale is used. For example, 1200×1600 gives 1.333, so the scale is 1600
	 * / 960 ≈ 1.667 and a width of 640 becomes 1066.
	 */
	public ViewGroup.LayoutParams fitLayoutParams(ViewGroup.LayoutParams layoutParams, int width, int height)
    {
        Rect rectgle= new Rect();
        Window window= activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
        float mScale;
        boolean portrait = false;
        int scrWidth  = rectgle.right - rectgle.left;
        int scrHeight = rectgle.bottom - rectgle.top;

        // Taller frames such as 1080×1920 (1.78) use screenScale.
        if ((double)scrHeight / (double)scrWidth < 1.5) {
            portrait = true;
		}

		mScale = portrait ? (float)scrHeight / 960 : screenScale;	

		height = (int) (height * mScale);
		width  = (int) (width * mScale);

		layoutParams.width = width;
		layoutParams.height = height;
		return layoutParams;
    }
	
	/**
	 * Fits the 640×960 design into the visible frame and keeps its aspect. For example, 1080×1920
	 * has aspect 0.5625, below 0.667, so the scale is 1080 / 640 = 1.6875. The design height
	 * becomes 1620, giving a top offset of (1920-1620)/2 = 150. Offsets are added only to the left
	 * and top margins.
	 */
	public RelativeLayout.LayoutParams buildLayoutParams(int width, int height, int marginLeft, int marginTop, int marginRight, int marginBottom, boolean portrait)
    {
        Rect rectgle= new Rect();
        Window window= activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
        float offsetX = 0;
        float offsetY = 0;
        int scrWidth  = rectgle.right - rectgle.left;
        int scrHeight = rectgle.bottom - rectgle.top;
        
        double screenAspect = (double)scrWidth / scrHeight;
        double baseAspect = 640.0 / 960.0;

        float mScale;

        // A frame wider than 2:3 is height-bound. Its horizontal centring offset is skipped when
        // portrait is true.
        if (screenAspect > baseAspect) {

            mScale = scrHeight / 960.0f;
            if (!portrait) {
                offsetX = (scrWidth - (640.0f * mScale)) / 2;
			}
        } else {
            
            mScale = scrWidth / 640.0f;
            if (!portrait) {
                offsetY = (scrHeight - (960.0f * mScale)) / 2;
			}
        }

		// In debug mode no vertical centring offset is applied.
		if(debugMode)
			offsetY = 0;

		height = (int) (height * mScale);
		width  = (int) (width  * mScale);
		marginLeft = (int) (marginLeft * mScale + offsetX);
		marginTop = (int) (marginTop * mScale + offsetY);
		marginRight = (int) (marginRight * mScale);
		marginBottom = (int) (marginBottom * mScale);

        
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        return layoutParams;
    }

	public void setItemIconClickEnable(boolean val)
	{
		if(menuBar != null)
			menuBar.ItemIconClickEnable(val);
	}

	public void useItemEffect(ItemImage item)
	{
		if(menuBar != null)
			menuBar.UseItemEffect(item);
	}

	/**
	 * Kinds above 3 are ignored, and only the first kind is kept while one is pending. For
	 * example, with 1 pending, setting 2 leaves 1.
	 */
	public void setPendingKind(int kind)
	{
		if(kind>3)
			return;
		
		if(pendingKind == 0)
			pendingKind = kind;
	}
	
	/**
	 * Without a menu bar no item counts as registered.
	 */
	public boolean isItemRegistered(int itemType, int itemId, int count)
	{
		if(menuBar != null)
			return menuBar.IsItemRegistered(itemType, itemId, count);
		else
			return false;
	}
	
	public int getUseItemIndex(int itemType, int itemId, int count)
	{
		if(menuBar != null)
			return menuBar.getUseItemIndex(itemType, itemId, count);
		else
			return -1;
	}

	/**
	 * When hasError() is false the error flag is cleared and the error dialog is posted, unless
	 * the loading dialog is already up. When it is true only the flag is set, which getDownloadList
	 * and getStatus read.
	 */
	@Override
	public void onNetError(NetError snsError)
	{
		logDebug("通信レスポンス Error:" + snsError.hasError());
		logDebug("通信レスポンス If_ID:"+snsError.getInterfaceId());

		// In debug builds on scene mode 14, netWorkId takes the failing interface id unless a
		// collect is in progress, so a retry uses that id.
		if(sceneMode==14)
		{
			if(DebugFlags.isDebug())
			{
		        if(netWorkId!=15000)
		        	netWorkId=snsError.getInterfaceId();
			}
		}

		if(!snsError.hasError())
		{
			hasNetError = false;
			if(isLoadingDialog)
            	return;
			handler.post(errorTask);
		}
		else if(snsError.hasError())
		{
          	hasNetError = true;
          	logDebug("通信失敗 net_work_id:"+ netWorkId);
		}
	}

	public void postDelayedTaskSeconds()
	{
		handler.postDelayed(new SettingTask(this), 1000);
	}

	/**
	 * Fetches the play state over the network when nothing was loaded or the SDK asks for a
	 * reload. Otherwise it checks the state it already has.
	 */
	public void requestEventState()
	{
		if(!isLoaded || netClient.needsReload())
		{
			netWorkId = 6000;
			netClient.requestPlayState();
		}
		else
			checkEventState();
	}

	/**
	 * The collect request needs user data, meaning a non-empty cookie.
	 */
	public void sendCollect()
	{
		if(hasUserData)
		{
			netWorkId = 15000;
			netClient.requestCollect();
		}
		else
			requestEventState();
	}

	public void sendClose()
	{
		netWorkId = 2002;
		netClient.requestClose();
	}

	/**
	 * The game is paused before the reset request. The 1000 id makes a retry call this method
	 * again.
	 */
	public void resetGame()
	{
		if(bridge != null)
			bridge.pauseGame();
		else
			listener.pauseGame();
		netWorkId = 1000;
		netClient.requestReset();
	}

	/**
	 * A shown dialog (2) takes precedence over a network error (1). With neither set the result is
	 * 0.
	 */
	public int getStatus()
	{
		int status = 0;
		if(hasNetError==true)status=1;
		if(isDialogShown==true)status=2;
		return status;
	}

	public void exitGame()
	{
		if(bridge != null)
			bridge.exitApp();
		else
			listener.exitApp();
	}

	public void setEasyItemUI(boolean val)
	{
		isEasyItemUI = val;
	}

	public boolean isEasyItemUI()
	{
		return isEasyItemUI;
	}

	public void postDataPanelRedraw()
	{
		handler.post(dataPanelRedrawTask);
	}

	/**
	 * The engine receives cancelButton before the view closes, and the item view's isUsed flag is
	 * cleared.
	 */
	public void closeOpenView()
	{
		if(pendingKind == 1)
		{
			if(itemView != null)
			{
				cancelButton();
				itemView.isUsed = false;
				itemView.CloseItemView();
			}
		}
		else if(pendingKind == 2 && eventView != null)
		{
			cancelButton();
			eventView.CloseEventView();
		}
	}

	public void postClose()
	{
		if(isStarted)
			handler.post(closeTask);
	}

	public int getSaveSlot()
	{
		return saveSlot;
	}

	/**
	 * Copies the constructor values into the static SDK settings. The track code is used for both
	 * trackCode and logTrackCode.
	 */
	public void applySettings()
	{
		SdkSettings.gameId = gameId;
		SdkSettings.trackCode = userName;
		SdkSettings.cookie = userToken;
		SdkSettings.logTrackCode = userName;
	}

	public void postNotice()
	{
		handler.post(new SeisanDialogTask(this));
	}

	public void postItemData()
	{
		handler.post(itemDataTask);
	}

	/**
	 * With a bridge, the bridge supplies the rows. Otherwise a fixed default list is built with
	 * every value at 0. The third argument is 0 for the leading rows, 1 for a later group and 3
	 * for the last row.
	 */
	public StatRow[] getStatRows()
	{
		if(bridge != null)
			return bridge.getStatRows();

		return new StatRow[]{
				new StatRow("総プレイ数", "G", 0),
				new StatRow("精算時獲得枚数", "枚", 0),
				new StatRow("スイカ回数", "回", 0),
				new StatRow("弱チェリー回数", "回", 0),
				new StatRow("強チェリー回数", "回", 0),
				new StatRow("中段チェリー回数", "回", 0),
				new StatRow("チャンス目A回数", "回", 0),
				new StatRow("チャンス目B回数", "回", 0),
				new StatRow("BB回数", "回", 0),
				new StatRow("EPBB回数", "回", 0),
				new StatRow("EPさやか回数", "回", 0),
				new StatRow("EPマミ回数", "回", 0),
				new StatRow("EP杏子回数", "回", 0),
				new StatRow("EPほむら①回数", "回", 0),
				new StatRow("EPほむら②回数", "回", 0),
				new StatRow("ロングフリーズ回数", "回", 0),
				new StatRow("ワルプルギスの夜突入回数", "回", 0),
				new StatRow("マギカラッシュ突入回数", "回", 0),
				new StatRow("マギカクエスト突入回数", "回", 0),
				new StatRow("裏マギカクエスト突入回数", "回", 0),
				new StatRow("BB中7揃い回数(平行・斜め合算)", "回", 0),
				new StatRow("BB中斜め7揃い回数", "回", 0),
				new StatRow("裏ボーナス回数", "回", 0),
				new StatRow("裏ボーナス中7揃い回数", "回", 0),
				new StatRow("CZさやか突入回数", "回", 0),
				new StatRow("CZさやか成功回数", "回", 0),
				new StatRow("CZマミ突入回数", "回", 0),
				new StatRow("CZマミ成功回数", "回", 0),
				new StatRow("CZ杏子突入回数", "回", 0),
				new StatRow("CZ杏子成功回数", "回", 0),
				new StatRow("CZほむら突入回数", "回", 0),
				new StatRow("CZほむら成功回数", "回", 0),
				new StatRow("CZキュゥべえ突入回数", "回", 0),
				new StatRow("CZキュゥべえ成功回数", "回", 0),
				new StatRow("穢れMAX到達回数", "回", 0),
				new StatRow("穢れMAX⇒EPBB回数", "回", 0),
				new StatRow("穢れMAX⇒裏ボーナス回数", "回", 0),
				new StatRow("時間遡行フリーズ発生回数", "回", 0),
				new StatRow("マギカクエスト開始5マス以内負け回数", "回", 0),
				new StatRow("裏MQ中ボーナス回数", "回", 0),
				new StatRow("ワルプルギスの夜中BB回数", "回", 0),
				new StatRow("ART中BB回数", "回", 0),
				new StatRow("まどかマス成功回数", "回", 0),
				new StatRow("さやかマス成功回数", "回", 0),
				new StatRow("マミマス成功回数", "回", 0),
				new StatRow("杏子マス成功回数", "回", 0),
				new StatRow("ほむらマス成功回数", "回", 0),
				new StatRow("グリーフシード（表）マス成功回数", "回", 0),
				new StatRow("通常時マギカラッシュ直撃回数", "回", 0),
				new StatRow("天井到達回数", "回", 0),
				new StatRow("ミニキャラまどか選択時プレイ数", "G", 0),
				new StatRow("ミニキャラさやか選択時プレイ数", "G", 0),
				new StatRow("ミニキャラマミ選択時プレイ数", "G", 0),
				new StatRow("ミニキャラ杏子選択時プレイ数", "G", 0),
				new StatRow("ミニキャラほむら選択時プレイ数", "G", 0),
				new StatRow("ミニキャラほむら（眼鏡）選択時プレイ数", "G", 0),
				new StatRow("BGM「コネクト」回数", "回", 0),
				new StatRow("BGM「ルミナス」回数", "回", 0),
				new StatRow("BGM「naturally」回数", "回", 0),
				new StatRow("BGM「Sis puella magica!」回数", "回", 0),
				new StatRow("BGM「Magia」回数", "回", 0),
				new StatRow("単独紫BB成立回数", "回", 0),
				new StatRow("ART準備中最大ハマリゲーム数", "G", 1),
				new StatRow("ART最大獲得枚数", "枚", 1),
				new StatRow("裏ボーナス中最大上乗せG数", "G", 1),
				new StatRow("裏MQ中最大上乗せG数", "G", 1),
				new StatRow("マギカクエスト中最大上乗せG数", "G", 1),
				new StatRow("ワルプルギスの夜中最大上乗せG数", "G", 1),
				new StatRow("ワルプルギスの夜中最大継続回数", "回", 1),
				new StatRow("1BB中最大7揃い回数", "回", 1),
				new StatRow("ART中直撃最大上乗せG数", "G", 1),
				new StatRow("CZ連続成功回数", "回", 1),
				new StatRow("CZ連続失敗回数", "回", 1),
				new StatRow("ボーナス+ART間最大ハマリG数", "G", 1),
				new StatRow("ボーナス間最大ハマリG数", "G", 1),
				new StatRow("7揃いBB連続回数", "回", 1),
				new StatRow("非7揃いBB連続回数", "回", 1),
				new StatRow("裏乗せ最大G数", "G", 1),
				new StatRow("持ちメダル", "枚", 3)};
	}

	/**
	 * Ignored after the game has started. Only the first call shows the start dialog and drops old
	 * URL entries, so getDownloadList waits for fresh ones.
	 */
	@Override
	public void showNextLayout(RelativeLayout rl)
	{
		if(isStarted)
			return;
			
		if(dataLayout == null)
		{
			netClient.showStartDialog();
			dataLayout = rl;
			urlEntries = null;
		}
		
		// The menu is turned on below whatever resumeGame decided. menuBar must be non-null from
		// here on.
		resumeGame();

        menuEnabled = true;
		isVisible = true;
		
		// The event button is enabled unless the SDK reports a play count of 1.
		if(netClient.getPlayCount() != 1)
			menuBar.EnableEventButton();
		if(DebugFlags.isDebug())
		{
			for(int i = 0; i < directionList.size(); i++)
			{
				if(debugger != null)
					debugger.addDirLayout((Integer) directionList.get(i));
				else
					break;
			}
		}
        menuBar.MenuAnimationConfigBack();
		handler.post(new ViewSetupTask(this));
	}

	@Override
	public void goNext(int button)
	{
		// Button 1 continues, and in net mode it selects option 1 straight away. Button 0 selects
		// option 2. Any other value does nothing.
		switch(button){
		case 1:
			if(isNetMode)
			{
				netClient.selectNext(1);
				break;
			}
    		// A different event pauses the game and posts NetworkErrorTask instead of continuing.
    		if(!netClient.isSameEvent())
    		{
    			if(bridge != null)
                	bridge.pauseGame();
                else 
                	listener.pauseGame();
    			handler.post(new NetworkErrorTask(this));
    		}
    		else
            {
    			if(DebugFlags.isDebug())
        		{
    				netClient.selectNext(1);
        		}
    			else
    			{
    				// Outside debug builds, when nothing is being played the home app opens in
    				// mode 7.
    				if(!netClient.isPlaying())
    					launchHomeApp(7);
    				else
    					netClient.selectNext(1);
    			}
            }
			break;

		case 0:
			netClient.selectNext(2);
			break;

		default:
			break;
		}
	}

	public MachineMode getMode()
	{
		return machineType;
	}

	/**
	 * The last request succeeded: its answer is handled on the handler, by netWorkId.
	 */
	@Override
	public void onNetResult()
	{
		handler.post(new NetworkResultTask(this));
	}

	public void onResume()
	{
		uk_SystemModule.getInstance().onResume();
	}

	public void postItemIconClick()
	{
		handler.post(itemIconClickTask);
	}

	/**
	 * The game holds no prize table of its own; an event's table comes with the play state (6000).
	 */
	public String getPrizeTable()
	{
		return null;
	}

	/**
	 * Makes noItemDialog ready for the out-of-stock notice: built once, reset afterwards.
	 */
	public void prepareNoItemDialog()
	{
		if(noItemDialog == null)
			noItemDialog = new GameDialog(activity, 0);
		else
			noItemDialog.reset();
	}

	/**
	 * An item was chosen in a shortcut dialog: the use question follows for its shortcut slot.
	 */
	public void showShortCutConfirmDialog(DialogInterface dialog, int itemType, int itemId, int count)
	{
		dialog.dismiss();
		shortCutSlot = getUseItemIndex(itemType, itemId, count);
		postItemUse();
	}

	/**
	 * Shows the next achievement pop-up, if any.
	 */
	public void postEvent()
	{
		if(popView != null)
			popView.OpenPopView();
	}
}
