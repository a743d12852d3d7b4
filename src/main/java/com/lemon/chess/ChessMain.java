/*
 * Runs the main chess screen, tying a native engine from the lemonchess library to a MainView
 * board, button listeners, a settings screen and a banner ad. onCreate sets uiinstance before
 * GameSettings is used, because those settings read preferences through it. It then calls InitData
 * and setDepth before any game starts; if IsHashTableNull reports true, it only offers to quit. A
 * game begins with StartNewPlay, which resets the engine and feeds it the res/img.dat asset, and
 * LoadPanelFromFile may then offer to resume a move list saved by SavePanelToFile. Win, Fail and
 * He counts are kept per difficulty level in the StrPublishID preferences.
 */
package com.lemon.chess;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telnenor.listener.MMUListener;
import com.telnenor.mobile.sdk.MMUSDK;
import com.telnenor.mobile.sdk.config.BannerController;
import com.telnenor.mobile.sdk.config.BannerProperties;
import com.telnenor.mobile.sdk.config.MMUSDKFactory;
import com.lemon.settings.GameSettings;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ChessMain extends Activity{
	static {
		// Runs when the class is first loaded, so every native method below is bound before
		// onCreate calls InitData.
		System.loadLibrary("lemonchess");
	}
	public Signature m_playid;
    public AlertDialog m_dialog;
	
	int m_nPlayNum;
	int m_nTotalNum;
	
	int m_SelMvFrom;
	int m_SelMvTo;
	
	boolean m_bLSMFlag; // 表示是否处于鼠标走子状态
	int m_State;
	
	public static final int BACK_ID = Menu.FIRST;
	public static final int MSET_ID = Menu.FIRST + 1;
	public static final int RESET_ID = Menu.FIRST+2;
	public static final int ABOUT_ID = Menu.FIRST+3;
	public static final int EXIT_ID = Menu.FIRST+4;
	public static final int SOUND_ID = Menu.FIRST+5;
	
	static final int REQ_OPTIONS_SETTINGS = 0;
	
	public GameSettings Lemon;
	
    public MainView m_mainView;
	
	/**
	 * Receives the raw bytes of LoadPanelFromFile; onCreate sizes it to 4096, the same limit
	 * SavePanelToFile uses.
	 */
	byte m_board[]; 
    
	/**
	 * Byte count from the single read in LoadPanelFromFile, or -1 when the save file is empty.
	 */
	int m_rlen;
	
	float m_density;   
	
	public static String StrPublishID="com.lemon.chess";
	
	/**
	 * Assigned in onCreate; GameSettings reaches preferences, resources and dialogs through this
	 * static reference.
	 */
	public static ChessMain uiinstance =null;
	
	/**
	 * Index 0 stays null; entries 1 to 4 line up with depthIndex values 1 to 4.
	 */
	String []m_ViewString;
	byte[] m_viewByte;
	
	int m_W;
	int m_H;

	AssetManager assetManager;
	final int GXDAY=14;
	
	int m_WinCount=0;
	int m_FailCount=0;
	int m_HeCount=0;
	
	/**
	 * Keys carry depthIndex as a suffix, so each level keeps its own tally: at depthIndex 3 wins
	 * live under "WinCount3". Missing keys read as 0.
	 */
	private void LoadScore(){
		SharedPreferences settings=getSharedPreferences(StrPublishID,MODE_PRIVATE);
		
		m_WinCount=settings.getInt("WinCount"+Lemon.depthIndex, 0);
		m_FailCount=settings.getInt("FailCount"+Lemon.depthIndex,0);
		m_HeCount=settings.getInt("HeCount"+Lemon.depthIndex,0);
	}
	
	/**
	 * commit writes synchronously, and each Add method calls this, so a tally survives the process
	 * ending right after a game.
	 */
	private void SaveScore(){
		SharedPreferences settings=getSharedPreferences(StrPublishID, MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();
		editor.putInt("WinCount"+Lemon.depthIndex, m_WinCount);
		editor.putInt("FailCount"+Lemon.depthIndex,m_FailCount);
		editor.putInt("HeCount"+Lemon.depthIndex,m_HeCount);
		editor.commit();
	}
	

	
	public void AddWin(){
		m_WinCount++;
		SaveScore();
	}
	
	public void AddFail(){
		m_FailCount++;
		SaveScore();		
	}
	
	public void AddHe(){
		m_HeCount++;
		SaveScore();		
	}
	
	/**
	 * Forwards to GameSettings.playSound, which stays silent while soundOn is 0.
	 */
	public void Play(int sound) {
		Lemon.playSound(sound);
	}
	
	public native int UnInitData();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so the options are re-read however the settings screen was
		// left.
		switch (requestCode) {
			case REQ_OPTIONS_SETTINGS:
				// 获得用户的选项
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
				boolean voice = settings.getBoolean("key_options_voice", true);
				// List preferences come back as strings; Integer.parseInt below throws
				// NumberFormatException on non-numeric text.
				String chess = settings.getString("key_options_chess", "1");
				String panel = settings.getString("key_options_panel", "1");
				String depth =settings.getString("key_options_depth", "2");
				if (voice) {
					Lemon.soundOn = 1;
				}else{
					Lemon.soundOn = 0;
				}
				Lemon.chessIndex = Integer.parseInt(chess);
				Lemon.panelIndex = Integer.parseInt(panel);
				Lemon.depthIndex =Integer.parseInt(depth);
				// Copies the choices into the StrPublishID preferences that loadSettings reads on
				// the next start.
				Lemon.saveSettings();
				
				// Same mapping as onCreate: level 1 gives setDepth(2,1000), 2 gives (8,2000), 3
				// gives (32,5000), 4 gives (64,10000); any other value leaves the engine
				// unchanged.
				switch(Lemon.depthIndex){
		    	case 1:
		    		setDepth(2,1000);
		    		break;
		    	case 2:
		    		setDepth(8,2000);
		    		break;
		    	case 3:
		    		setDepth(32,5000);
		    		break;
		    	case 4:
		    		setDepth(64,10000);
		    		break;
		    	}				
				// Scores are reloaded because their keys depend on depthIndex, which may just have
				// changed.
				LoadScore();
				m_mainView.loadResources();
			    m_mainView.invalidate();
				break;
		}
	}
	

	@Override
    public void onDestroy() {    
        SharedPreferences preferences =    
            getSharedPreferences("com.lemon.chess.a",    
                    Activity.MODE_PRIVATE);    
        preferences.edit().commit();   
        // Frees native engine data while the activity still exists, before super.onDestroy.
        UnInitData();
        super.onDestroy();    
    }      
	
	/**
	 * StartNewPlay puts both back to -1.
	 */
	public void SetSelMvFromAndTo(short from,short to){
		m_SelMvFrom = from;
		m_SelMvTo = to;
	}
	
	public native boolean LegalMove(short from,short to);
	
	public native int UserMakeMove(short from,short to);
	
	public native void StopGame();
	
	public native void ReadBoardData(byte[] buf);
	public native void SetMoveData(byte[] buf,int length);
	public native int InitData();
	
	public native void NewPlay();

	
	public native int ReadMoveData(byte[]buf,int size);

	public void OnComputerProcess(int step,int total) {

	}
	

	
	public native void setDepth(int lv,int time);
	
	/**
	 * m_State becomes 2 before the native StopGame call; StartNewPlay returns it to 0.
	 */
	public void StartStopGame() {
		m_State = 2;
		StopGame();
	}
	
	public void StartNewPlay() {
		// The engine is reset first, then given the asset bytes, then the Java-side selection is
		// cleared.
		NewPlay();
		try {
			InputStream ist= assetManager.open("res/img.dat");
			// Holds at most 1666550 bytes; a longer asset is cut at that size.
			byte[] buf = new byte[1666550];
			// One read may return fewer bytes than asked, so reads go on until the stream ends or
			// the buffer is full, and rl, the bytes read, is passed rather than the buffer size.
			int rl=0,n;
			while (rl<buf.length && (n=ist.read(buf, rl, buf.length-rl))>0) rl+=n;
			InitBookData(buf,rl);
			ist.close();
		} catch (IOException e) {
			// On an IOException InitBookData is skipped, but the selection and state below are
			// still reset.
			e.printStackTrace();
		}
		m_SelMvFrom = -1;
		m_SelMvTo = -1;
		m_bLSMFlag = false;
		m_State = 0;
	}
	
	public native boolean IsHashTableNull();
	
	public native void InitBookData(byte[] bookdata,int bl);
	
	public native int ComputerThink(int depth);
		
	public void StepIt() {

	}
	
    public native boolean Undo();
	
	public void SetPos(int pos) {

	}
	
	public void SetRange(short from,short to) {
		
	}
	
	/**
	 * ReadMoveData fills up to 4096 bytes and returns the count, and only that many are copied, so
	 * a count of 120 gives a 120-byte file with no trailing zeros.
	 */
	void SavePanelToFile(){
		int i,len;
		byte[] mb = new byte[4096];
		len=ReadMoveData(mb,4096);
		byte[] mbf = new byte[len];
		for (i=0;i<len;i++){
			mbf[i]=mb[i];
		}
		
		FileOutputStream os=null;
		try {
			// MODE_PRIVATE output replaces any earlier contents of the file.
			os=openFileOutput("ChessLemonMiddle213.dat", MODE_PRIVATE);
			if (os!=null) {			    
				os.write(mbf);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (os!=null) os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	
	}
	
	/**
	 * Overwrites the save with a single byte; LoadPanelFromFile needs at least 5, so no resume
	 * prompt follows.
	 */
	void ClearPanelSave(){
		FileOutputStream os=null;
		try {
			os=openFileOutput("ChessLemonMiddle213.dat", MODE_PRIVATE);
			if (os!=null) {			    
				os.write(1);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (os!=null) os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		
	}
	
	/**
	 * Does one read of up to 4096 bytes into m_board and returns true only when the resume dialog
	 * is shown; a missing file raises FileNotFoundException and yields false.
	 */
	boolean LoadPanelFromFile() {
		FileInputStream is=null;
		boolean res=false;
		try {
			is=openFileInput("ChessLemonMiddle213.dat");
			if (is!=null) {
				m_rlen=is.read(m_board,0,4096);
				// After ClearPanelSave m_rlen is 1 and an empty file gives -1, so neither prompts.
				if (m_rlen>=5) {
					// show() returns at once; LoadMoveListener or PlayMoveListener handles the
					// answer later, after is.close has run.
					new AlertDialog.Builder(this)
					.setTitle("友情提示")
					.setMessage("有未完成的对局，继续上一局吗？")
					.setPositiveButton("继续", new LoadMoveListener(this))
					.setNegativeButton("新一局", new PlayMoveListener(this))
					.show();	
					res=true;
				}
				is.close();
			} 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}
	
	public void SetStep(int step) {

	}
	
	/**
	 * m_viewByte is set before posting; runOnUiThread runs the task at once on the UI thread,
	 * otherwise queues it there.
	 */
	public void SetViewBytes(byte[] buf) {
		m_viewByte=buf;
		runOnUiThread(new TitleUpdateTask(this));
	}
	
	
 
	MMUListener adsMogoListener = new AdListener(this);  
	LinearLayout ad=null;
	private MMUSDK mmuSDK;
	
	/**
	 * Order matters: initialise the SDK with the application, build stretched auto-refreshing
	 * banner properties for the container, attach them, then load through the controller kept in
	 * mController.
	 */
	private void setupMMU(ViewGroup container,
			String apid) {
		// 1. init
		mmuSDK = MMUSDKFactory.getMMUSDK();
		mmuSDK.init(this.getApplication());
		// 2. new banner
		properties = new BannerProperties(this, apid, container);
		properties.setStretch(true);
		properties.setManualRefresh(false);
		properties.setMMUListener(adsMogoListener);
		// 3. attach
		mmuSDK.attach(properties);
		// 4. loadAd
		mController = properties.getController();
		mController.load();
	}

	private BannerProperties properties;
	BannerController<?> mController;

	@Override
	public void onBackPressed() {
		// mController stays null when onCreate set up no banner, that is when isNewDay was false.
		if (mController != null) {
			mController.onBackPressed();
		}
		super.onBackPressed();
	}

	public void oAuthFinish(boolean state, String authToken, String oauthCode,
			int oauthVersion, String error) {
	}

	public void oAuthStart() { 
	}

	public void onInitFinish() {
		
	}
	
	boolean bReceived=false;
	boolean bClicked=false;
	int iReceiveCount=0;
	/**
	 * Returns false only when isNewDay is true, bReceived is true and bClicked is false; every
	 * other combination gives true.
	 */
	public boolean CheckClickedGG(){
		if (Lemon.isNewDay()) {
			if (!bReceived){
				return true;
			} else {
				return bClicked;
			}
		} else {
			return true;
		}
	}
 
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		DisplayMetrics dm = new DisplayMetrics();      
		getWindowManager().getDefaultDisplay().getMetrics(dm);      
		m_density = dm.density;  
		
        m_W = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        m_H = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        
        // Must precede the GameSettings calls below, since isNewDay, loadSettings and initSounds
        // all go through uiinstance.
        uiinstance = this;    
         
        m_board = new byte[4096];     
         
        m_ViewString = new String[5];
		m_ViewString[1] = "初级难度";
		m_ViewString[2] = "中级难度";
		m_ViewString[3] = "高级难度";
		m_ViewString[4] = "超级难度";
		
		Lemon=new GameSettings();
		boolean dogg=false;
		// Both network branches take the same path, layout mainnocard and dogg true; only the log
		// tag differs.
		if (Lemon.isNewDay()) {
			if (Lemon.isNetworkAvailable(this)){
				dogg=true;
				 
					Log.v("onCreate", "Mobwin");
					setContentView(R.layout.mainnocard);
				 
				 
			} else {
				dogg=true;
			 
					Log.v("onCreate","KG");
					setContentView(R.layout.mainnocard);
				 

			}
		} else {
			setContentView(R.layout.main);
		}
		 
		if (dogg){
			ad = (LinearLayout) findViewById(R.id.ad2);   
			setupMMU(ad,"YOUR_MMU_SLOT_ID");		
		 	
		}
		  
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);    
		 
		Lemon.checkSignature(14);
		Lemon.loadSettings();
		Lemon.initSounds();
		assetManager = getAssets();  
		// InitData runs before setDepth and IsHashTableNull, which act on the native engine state.
		InitData(); 
		switch(Lemon.depthIndex){
    	case 1:
    		setDepth(2,1000);
    		break;
    	case 2:
    		setDepth(8,2000);
    		break;
    	case 3:
    		setDepth(32,5000);
    		break;
    	case 4:
    		setDepth(64,10000);
    		break;
    	}		
		 
		// Reserves 145 dp below the board; at height 1280 and density 2.0, mh is 1280 - 290 = 990.
		int mh=m_H-(int)(dm.density*145);
		m_mainView=(MainView)findViewById(R.id.mainview);
		m_mainView.viewWidth=m_W;
		m_mainView.viewHeight=getWindow().getWindowManager().getDefaultDisplay().getHeight();
		m_mainView.layoutBoard(0,0,m_W,mh);
		m_mainView.loadResources();
		LoadScore();
		// When true, only the quit dialog appears: no game starts and the four buttons get no
		// listeners.
		if (IsHashTableNull()) {
			new AlertDialog.Builder(this)
			.setTitle("友情提示")
			.setMessage("您的设备内存不足，无法满足智能运算需求！")
			.setPositiveButton("确定", new QuitAppListener(this))
			.show();
			
		} else {		
			// A fresh game is set up first; LoadPanelFromFile may then offer to continue the saved
			// one over it.
			StartNewPlay();
			LoadPanelFromFile();
			Button newgame=(Button)findViewById(R.id.newgame);
			newgame.setOnClickListener(new NewGameClickListener(this));	
			Button backdo=(Button)findViewById(R.id.backchess);
			backdo.setOnClickListener(new UndoClickListener(this));
			Button set=(Button)findViewById(R.id.set);
			set.setOnClickListener(new SettingsClickListener(this));
			Button exit=(Button)findViewById(R.id.exit);
			exit.setOnClickListener(new ExitClickListener(this));
		}
		
	}
 
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {    
	    // Back opens the home screen as a new task instead of finishing, so the activity and
	    // engine state stay alive; the key is consumed, and other keys get default handling.
	    boolean flag = true;    
	        switch(keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	        	Intent i = new Intent(Intent.ACTION_MAIN);   
	        	 i.addCategory(Intent.CATEGORY_HOME);
	        	 i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	        	 startActivity(i); 
	        	 break;
            default:  
                flag = super.onKeyDown(keyCode, event);  
	        }  
	    return flag;   
	}  
    
    
}
