/*
 * Draws a 9-by-10 Chinese-chess board and its pieces from a 90-byte state array, and turns taps
 * into moves for the game held by ChessMain.uiinstance. onDraw hands boardState to ReadBoardData
 * through refreshBoard, then drawPieces maps each piece code to one of the bitmaps that
 * loadResources scaled to cellSize, so layoutBoard must run before loadResources. While m_State is
 * 0, onDown selects a piece or submits a move. After a legal move that does not end the game, it
 * sets m_State to 1 and starts run on a background thread, which posts the engine's result code to
 * handler. showResult turns result codes into sounds, tallies and restart dialogs.
 */
package com.lemon.chess;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint("DrawAllocation")
public class MainView extends View implements GestureDetector.OnGestureListener, Runnable{
	/**
	 * Set only by the two-argument constructor; onTouchEvent hands every event to it, which is how
	 * onDown gets called.
	 */
	private GestureDetector gestureDetector;

	/**
	 * Slots 0–13 hold the piece images addressed by pieceToBitmapIndex, and slot 14 holds the
	 * selection marker drawn over the chosen cells.
	 */
	Bitmap pieceBitmaps[];
	/**
	 * One byte per cell in row-major order, index = row*9 + column over 9 columns and 10 rows,
	 * with 0 meaning an empty cell.
	 */
	byte boardState[];
	
	public MainView(Context context) {
		super(context);
	}

	public MainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(getContext(), this);
		pieceBitmaps = new Bitmap[16];
		boardState = new byte[90];
	}

	// 棋子编码 -> 棋子图片下标(黑方编码 >= 32)
	public int pieceToBitmapIndex(int type){
	    int type2, color=1;
	    if( type >= 32) {
	        type -= 16;
	        color = 0;
	    }
	    switch(type) {
	    case 16: type2 = 7; break;
	    case 17:
	    case 18:type2 = 8; break;
	    case 19: 
	    case 20:type2 = 9; break;
	    case 21:
	    case 22:type2 = 10;break;
	    case 23:
	    case 24:type2 = 11;break;
	    case 25:
	    case 26:type2 = 12;break;
	    case 27:
	    case 28:
	    case 29:
	    case 30:
	    case 31:type2 = 13;break;
	    default: type2 = 0;break;
	    }
	    return color==0?type2-7:type2;
	}
	
	/// @brief	加载资源
	public Bitmap loadBitmap(String imgName)
	{
		Bitmap bitmap = null;
		
		String path = "AlphaBeta/A";
		// The asset path is the piece-set prefix for chessIndex followed by imgName; chessIndex 3
		// with "AI_a.aid" opens "easy/EAI_a.aid", and unknown indices use the set for index 1.
		switch(ChessMain.uiinstance.Lemon.chessIndex)
		{
		case 1:
			path = "AlphaBeta/A";
			break;
		case 2:
			path = "AlphaBeta/K";
			break;
		case 3:
			path = "easy/E";
			break;
		default: 
			path = "AlphaBeta/A";
			break;
		}

		// If the asset cannot be opened or read, the stack trace is printed and null is returned.
		try {
			InputStream ins = ChessMain.uiinstance.assetManager.open(path+imgName);
			bitmap = BitmapFactory.decodeStream(ins);
			ins.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/////////////////////////////////////////////////////////////////
	public int viewWidth;
	/**
	 * Read by loadResources as the size the background bitmap is scaled to.
	 */
	public int viewHeight;
	
	// 是否正在思考
	boolean thinking;
		
	// 棋盘信息
	Bitmap boardBitmap;
	Bitmap backgroundBitmap;
	/**
	 * Pixel origin of the board image and the side of one cell, both computed by layoutBoard.
	 */
	int boardLeft, boardTop;
	int cellSize;
	
	// 开始思考
	protected void startThinking() {
		// thinking is raised before the thread starts, so onDown rejects taps from the moment the
		// engine's turn begins.
		thinking = true;
		new Thread(this).start();
	}

	// 布局
	void layoutBoard(int left, int top, int right, int bottom){
		// The board image spans 9.5 by 10.5 cells, so the cell is the smaller of width/9.5 and
		// height/10.5, and the board is centred in the leftover space. Example: 480 by 800 gives w
		// 50 and h 76, so cellSize is 50, the board is 475 by 525, boardLeft = left + 2 and
		// boardTop = top + 137.
		int w = (int) ((right-left) / 9.5); 
		int h = (int) ((bottom-top) / 10.5);
		
		cellSize = w > h ? h : w;
		boardLeft = (right-left-(int)(cellSize*9.5))/2+left;
		boardTop = (bottom-top-(int)(cellSize*10.5))/2+top;
	}
	
	/**
	 * Codes 1, 2, 4 and 5 record a draw, 6 records a win or a loss depending on win, and -1
	 * records a win. Each of these plays a sound, calls StartStopGame and shows a dialog offering
	 * a new game. Codes 0, 8, 9 and 10 only play a sound, and any other code does nothing. onDown
	 * passes win as true after the player's own move.
	 */
	void showResult(int res, boolean win){
		 Log.v("DealResult", "res = "+res);
		 String str;
		 switch(res){
		 case 1:
			 ChessMain.uiinstance.AddHe();
			 str = getStatusText();
			 new AlertDialog.Builder(ChessMain.uiinstance).setTitle("友情提示").setMessage("这么走来走去好辛苦，判和局，再来一局？\r\n"+str).setPositiveButton("开始", new MainViewNewGameListener(this)).show();
			 ChessMain.uiinstance.Lemon.playSound(6);
 			 ChessMain.uiinstance.StartStopGame();
			 break;
		 case 2:
			 ChessMain.uiinstance.AddHe();
			 str = getStatusText();
			 new AlertDialog.Builder(ChessMain.uiinstance).setTitle("友情提示").setMessage("胜负难分啊，再来一局?\r\n"+str).setPositiveButton("开始", new MainViewNewGameRetryListener(this)).setNeutralButton("取消", new MainViewPlayDismissListener(this)).show();
			 // Both branches call StartStopGame; they differ only in the sound, 6 when win is true
			 // and 5 otherwise.
			 if(win)
			 {
				 ChessMain.uiinstance.Lemon.playSound(6);
	 			 ChessMain.uiinstance.StartStopGame();
			 }else
			 {
				 ChessMain.uiinstance.Lemon.playSound(5);
	 			 ChessMain.uiinstance.StartStopGame();
			 }
			 break;
		 case 4:
			 ChessMain.uiinstance.AddHe();
			 str = getStatusText();
			 new AlertDialog.Builder(ChessMain.uiinstance).setTitle("友情提示").setMessage("还挽回点面子。再来一局？\r\n"+str).setPositiveButton("开始", new MainViewNewGameYesListener(this)).setNeutralButton("取消", new MainViewPlayNoListener(this)).show();
			 if(win)
			 {
				 ChessMain.uiinstance.Lemon.playSound(6);
	 			 ChessMain.uiinstance.StartStopGame();
			 }else
			 {
				 ChessMain.uiinstance.Lemon.playSound(5);
	 			 ChessMain.uiinstance.StartStopGame();
			 }
			 break;
		 case 5:
			 ChessMain.uiinstance.AddHe();
			 str = getStatusText();
			 new AlertDialog.Builder(ChessMain.uiinstance).setTitle("友情提示").setMessage("真累啊，就这样吧，再来一局？\r\n"+str).setPositiveButton("开始", new MainViewNewGameNoListener(this)).setNeutralButton("取消", new MainViewPlayAckListener(this)).show();
			 if(win)
			 {
				 ChessMain.uiinstance.Lemon.playSound(6);
	 			 ChessMain.uiinstance.StartStopGame();
			 }else
			 {
				 ChessMain.uiinstance.Lemon.playSound(5);
	 			 ChessMain.uiinstance.StartStopGame();
			 }
			 break;
		 case 6:
			 if(win)
			 {
				 ChessMain.uiinstance.AddWin();
				 ChessMain.uiinstance.Lemon.playSound(6);
	 			 ChessMain.uiinstance.StartStopGame();
	 			 str = getStatusText();
				 new AlertDialog.Builder(ChessMain.uiinstance).setTitle("友情提示").setMessage("你太棒了,甘拜下风，再来一局？\r\n"+str).setPositiveButton("开始", new MainViewNewGameAckListener(this)).setNeutralButton("取消", new MainViewPlayCancelListener(this)).show();
			 }else
			 {
				 ChessMain.uiinstance.AddFail();
				 ChessMain.uiinstance.Lemon.playSound(5);
	 			 ChessMain.uiinstance.StartStopGame();
	 			 str = getStatusText();
	 			 new AlertDialog.Builder(ChessMain.uiinstance).setTitle("友情提示").setMessage("承让承让，是否再来一局？\r\n"+str).setPositiveButton("开始", new MainViewNewGameCancelListener(this)).setNeutralButton("取消", new MainViewPlayCloseListener(this)).show();
			 }
			 break;
		 // These codes leave the game running and only choose a feedback sound.
		 case 9:
			 ChessMain.uiinstance.Lemon.playSound(4);
			 break;
		 case 8:
			 ChessMain.uiinstance.Lemon.playSound(8);
			 break;
		 case 0:
		 case 10:
			 ChessMain.uiinstance.Lemon.playSound(3);
			 break;
		 case -1:
			 ChessMain.uiinstance.AddWin();
			 str = getStatusText();
			 new AlertDialog.Builder(ChessMain.uiinstance).setTitle("友情提示").setMessage("你强，我认输了，再来一局？\r\n"+str).setPositiveButton("开始", new MainViewNewGameDoneListener(this)).setNegativeButton("取消", new MainViewPlayListener(this)).show();
			 ChessMain.uiinstance.Lemon.playSound(6);
 			 ChessMain.uiinstance.StartStopGame();
			 break;
		 }
	}
	
	// 绘制棋子
	protected void drawPieces(Canvas canvas) {
		// Pieces sit a quarter cell in from the board image's corner. cellIndexAt subtracts the
		// same offset, so drawn cells and tapped cells line up.
		int x0 = boardLeft + cellSize/4;
		int y0 = boardTop + cellSize/4;

		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 10; j++) {
				int x = x0 + cellSize * i;
				int y = y0 + cellSize * j;

				int index = j*9+i;
				byte piece = boardState[index];
				if (piece != 0) {
					int bmind = pieceToBitmapIndex(piece);
					canvas.drawBitmap(pieceBitmaps[bmind], x, y, null);
				}
				// The marker from slot 14 is drawn over both the selected source and destination
				// cells, which use the same row*9 + column index as boardState.
				if (index == ChessMain.uiinstance.m_SelMvFrom) {
					canvas.drawBitmap(pieceBitmaps[14], x, y, null);
				}
				if (index == ChessMain.uiinstance.m_SelMvTo) {
					canvas.drawBitmap(pieceBitmaps[14], x, y, null);
				}
			}
		}
	}

	/**
	 * Accepts the 9-by-10-cell area from the board origin, edges included, rather than the whole
	 * 9.5-by-10.5 image.
	 */
	public boolean isInBoard(int x, int y){
		return 	x >= boardLeft && x <= boardLeft + cellSize*9 
				&& y >= boardTop && y <= boardTop + cellSize*10;
	}
	
	// 触牌事件
	protected boolean handleTouchUp(MotionEvent e)
	{
		return true;
	}
	
	/**
	 * Starts with a line break, then the difficulty name for depthIndex 1–4 (nothing for other
	 * values), then the win, loss and draw counts, each on its own CRLF-separated line; showResult
	 * appends this to its dialog messages.
	 */
	public String getStatusText(){
		String str = "\r\n";
		switch(ChessMain.uiinstance.Lemon.depthIndex)
		{
			case 1:
				str += "初级难度";
				break;
			case 2:
				str += "中级难度";
				break;
			case 3:
				str += "高级难度";
				break;
			case 4:
				str += "超级难度";
				break;
			default:
				break;
		}
		str+="\r\n";
		str+="胜利:";
		str+=ChessMain.uiinstance.m_WinCount;
		str+="\r\n";
		str+="失败:";
		str+=ChessMain.uiinstance.m_FailCount;
		str+="\r\n";
		str+="和棋:";
		str+=ChessMain.uiinstance.m_HeCount;
		
		return str;
	}
	
	/**
	 * Removes the quarter-cell offset and divides by cellSize to get column i and row j, returning
	 * j*9 + i, or -1 outside isInBoard. Example: boardLeft 0, boardTop 0 and cellSize 50 make x0 =
	 * y0 = 12, so a tap at (130, 60) gives i = 118/50 = 2, j = 48/50 = 0, index 2.
	 */
	short cellIndexAt(int x, int y) {
		if( !isInBoard(x, y) )return -1;
		
		int x0 = boardLeft + cellSize/4;
		int y0 = boardTop + cellSize/4;
		
		short i = (short) ((x - x0) / cellSize);
		short j = (short) ((y - y0) / cellSize);
		
		return (short) (j * 9 + i);
	}

	//////////////////////////////////////////////////////////////////////////
	private Handler handler = new ViewMessageHandler(this);
	
	//////////////////////////////////////////////////////////////////////////
	//	载入资源
	public void loadResources()
	{
		pieceBitmaps[0] = loadBitmap("AI01.aid");
		pieceBitmaps[1] = loadBitmap("AI02.aid");
		pieceBitmaps[2] = loadBitmap("AI03.aid");
		pieceBitmaps[3] = loadBitmap("AI04.aid");
		pieceBitmaps[4] = loadBitmap("AI_a.aid");
		pieceBitmaps[5] = loadBitmap("AI_b.aid");
		pieceBitmaps[6] = loadBitmap("AI_c.aid");
		pieceBitmaps[7] = loadBitmap("AI_d.aid");
		pieceBitmaps[8] = loadBitmap("AI_e.aid");
		pieceBitmaps[9] = loadBitmap("AI_f.aid");
		pieceBitmaps[10] = loadBitmap("AI_aa.aid");
		pieceBitmaps[11] = loadBitmap("AI_bb.aid");
		pieceBitmaps[12] = loadBitmap("AI_cc.aid");
		pieceBitmaps[13] = loadBitmap("AI_dd.aid");
		// The board image is scaled to 9.5 by 10.5 cells, the same span that layoutBoard centres.
		boardBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qb);
		boardBitmap = Bitmap.createScaledBitmap(boardBitmap, (int) (cellSize*9.5), (int) (cellSize*10.5), true);
		
		switch(ChessMain.uiinstance.Lemon.panelIndex){
		case 1:
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b1);
			pieceBitmaps[14] = BitmapFactory.decodeResource(getResources(), R.drawable.sel);
			break;
		case 2:
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b2);
			pieceBitmaps[14] = BitmapFactory.decodeResource(getResources(), R.drawable.sel);
			break;
		case 3:
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b3);
			pieceBitmaps[14] = BitmapFactory.decodeResource(getResources(), R.drawable.sel);
			break;
		case 4:
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b4);
			pieceBitmaps[14] = BitmapFactory.decodeResource(getResources(), R.drawable.sel);
			break;
		case 5:
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b5);
			pieceBitmaps[14] = BitmapFactory.decodeResource(getResources(), R.drawable.sel);
			break;
		case 6:
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b6);
			pieceBitmaps[14] = BitmapFactory.decodeResource(getResources(), R.drawable.sell);
			break;
		default:
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b1);
			pieceBitmaps[14] = BitmapFactory.decodeResource(getResources(), R.drawable.sel);
			break;
		}
		for (int i = 0; i < 15; i++) {
			pieceBitmaps[i] = Bitmap.createScaledBitmap(pieceBitmaps[i], cellSize, cellSize, true);
		}
		
		if(720 < viewWidth*ChessMain.uiinstance.m_density || 1280 < viewHeight*ChessMain.uiinstance.m_density )
			backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, viewWidth, viewHeight, true);
		else
			backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, viewWidth, viewHeight, true);
	}
	// 刷新棋盘(棋局画面通过棋局数据来更新)
	protected void refreshBoard() {
		// Runs inside onDraw, so boardState is handed to ReadBoardData on every frame before
		// drawPieces reads it.
		ChessMain.uiinstance.ReadBoardData(boardState);
	}
	//////////////////////////////////////////////////////////////////////////
	// 手势事件接口
	@Override
	public boolean onDown(MotionEvent e) {
		// Taps are ignored while the engine is thinking.
		if (thinking) {
			return false;
		}
		
		// 状态 2: 对局已结束
		if( ChessMain.uiinstance.m_State == 2)
		{
	    	new AlertDialog.Builder(ChessMain.uiinstance).setTitle("友情提示").setMessage("当前局已经结束，重开一局吗？").setPositiveButton("开始", new MainViewNewGameCloseListener(this)).setNegativeButton("取消", new MainViewPlayDoneListener(this)).show();
			return false;
		}
		
		int x = (int) e.getX();
		int y = (int) e.getY();
		
		if( !isInBoard(x, y) )return false;
		
		// 状态 0: 等待玩家走棋
		if(ChessMain.uiinstance.m_State == 0)
		{
			// The selection is cleared first, so a tap on an empty or opposing cell with nothing
			// selected before leaves nothing selected.
			short prevSelMvFrom = (short) ChessMain.uiinstance.m_SelMvFrom;
			ChessMain.uiinstance.m_SelMvFrom = -1;
			short prevSelMvTo = (short) ChessMain.uiinstance.m_SelMvTo;
			ChessMain.uiinstance.m_SelMvTo = -1;
			
			short cind = cellIndexAt(x, y);
			int piece = boardState[cind];
			// Codes 16–31 have bit 0x10 set and codes 32–47 do not, so only the first group can be
			// selected. Tapping one replaces any earlier selection.
			if( (piece&0x10) != 0 ){
				if(prevSelMvFrom != -1)ChessMain.uiinstance.m_SelMvFrom = -1;
				ChessMain.uiinstance.m_SelMvFrom = cind;
				ChessMain.uiinstance.Lemon.playSound(2);
			}else if(prevSelMvFrom != -1){
				// 转换为 16x16 棋盘坐标
				short fx = (short) ((prevSelMvFrom/9+3)*16+(prevSelMvFrom%9+3));
				short fx2 = (short) ((cind/9+3)*16+(cind%9+3));
				// An illegal target plays sound 7 and leaves nothing selected. A legal move is
				// made, reported through showResult with win true, and unless that ended the game
				// the state becomes 1 and the engine starts.
				if(ChessMain.uiinstance.LegalMove(fx, fx2)){
					int retval = ChessMain.uiinstance.UserMakeMove(fx, fx2);
					Log.i(MainView.class.getSimpleName(),"Self Go:"+retval);
					showResult(retval, true);
					if( ChessMain.uiinstance.m_State != 2 )
					{
						ChessMain.uiinstance.m_State = 1;
						startThinking();
					}
				}else{
					ChessMain.uiinstance.Lemon.playSound(7);
				}
			}
			
			// Redraws so the changed selection markers appear.
			invalidate();
		}
		
		return false;
	}
	
	@Override
	public void onShowPress(MotionEvent e) {
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return true;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return true;
	}

	
	//////////////////////////////////////////////////////////////////////////
	// 接口View
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Layers are painted back to front: background at the view origin, board at its centred
		// offset, then pieces on top.
		canvas.drawBitmap(backgroundBitmap, 0, 0, null);
		canvas.drawBitmap(boardBitmap, boardLeft, boardTop, null);
		
		refreshBoard();
		drawPieces(canvas);
	}
	
	public boolean onTouchEvent(MotionEvent e){
		switch(e.getAction()){
		   case MotionEvent.ACTION_DOWN:
			   break;
		   case MotionEvent.ACTION_MOVE:
			   break;
		   case MotionEvent.ACTION_UP:{
			   handleTouchUp(e);
			   }
			   break;
		}
		// Every event reaches the gesture detector, which calls onDown on ACTION_DOWN; the
		// detector's return value becomes this method's result.
		return gestureDetector.onTouchEvent(e);
	}
	
	//////////////////////////////////////////////////////////////////////////
	// 接口Runnable	
	@Override
	public void run() {
		// Runs on the thread from startThinking. If the game has already ended it posts nothing;
		// otherwise it passes m_State to ComputerThink and sends the returned code to handler as
		// the message's what value.
		if(ChessMain.uiinstance.m_State == 2 )return;
		int retval = ChessMain.uiinstance.ComputerThink(ChessMain.uiinstance.m_State);
		Log.i(MainView.class.getSimpleName(),"ComputerThink:"+retval);
		handler.sendEmptyMessage(retval);
	}
}
