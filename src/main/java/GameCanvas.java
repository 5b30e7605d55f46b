/*
 * Plays one timed round: the shared timer calls nextFrame every 20 ms to count down 4500 frames
 * (90 s) and advance any jump, keyPressed moves, jumps or takes one shot per jump, and paint draws
 * the court. At zero time the score goes into the shared top-ten table and a ScoreBoard is shown.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;

/** 游戏画面: 一个周期(1'30")的投篮 */
public class GameCanvas extends FullCanvas{
	/** 篮框位置 */
	static final int BASKET_X = 88, BASKET_Y = 36;
	/** 三分线半径 */
	static final int ARC = 70;
	/** 起跳的帧数 */
	static final int JUMP = 24;
	/** GameMain类的实例 */
	GameMain gameMain;
	/** 每20毫秒一帧的定时任务 */
	TimerTask task;
	/** 游戏状态, 4为暂停 */
	int nGameState;
	/** 暂停前的游戏状态 */
	int nOldGameState;
	/** 剩余帧数 */
	int nTime = 4500;
	/** 得分 */
	int score;
	/** 球员位置 */
	int x = 88, y = 160;
	/** 起跳帧计数, 0为在地面 */
	int jump;
	/** 本次起跳已投射 */
	boolean shot;
	
	/** 构造器 */
	public GameCanvas(GameMain gameMain){
		this.gameMain = gameMain;
		task = new TimerTask(){
			public void run(){
				nextFrame();
			}
		};
		gameMain.timer.schedule(task, 20, 20);
	}
	
	/** 下一帧: 暂停时时间和起跳都不动, 时间到打开排行榜 */
	void nextFrame(){
		if(nGameState == 4 || nTime == 0){
			return;
		}
		// A jump runs through frames 1 to 24; reaching 25 lands the player and allows a shot on
		// the next jump.
		if(jump > 0 && ++jump > JUMP){
			jump = 0;
			shot = false;
		}
		if(--nTime == 0){
			task.cancel();
			gameMain.gameCanvas = null;
			gameMain.resumeFlag = false;
			ScoreBoard board = new ScoreBoard(gameMain);
			int i = 0;
			// Skipping entries equal to the score puts ties below the older ones: with
			// {9,8,7,6,5,5,4,...} a score of 5 stops at index 6, gets rank 7, and the last entry
			// drops off.
			while(i < 10 && gameMain.nScore[i] >= score){
				i ++;
			}
			if(i < 10){
				System.arraycopy(gameMain.nScore, i, gameMain.nScore, i+1, 9-i);
				gameMain.nScore[i] = score;
				board.rank = i+1;
			}
			gameMain.scoreBoard = board;
			gameMain.display.setCurrent(board);
		}
		repaint();
	}
	
	protected void keyPressed(int keyCode){
		if(keyCode == -7){
			//暂停, 打开菜单
			nOldGameState = nGameState;
			nGameState = 4;
			gameMain.resumeFlag = true;
			gameMain.titleCanvas = new TitleCanvas(gameMain);
			gameMain.display.setCurrent(gameMain.titleCanvas.menuList);
		}else if(keyCode == -5 || keyCode == KEY_NUM5){
			if(jump == 0){
				jump = 1;
			}else if(!shot){
				//投射: 只在起跳最高的几帧命中
				shot = true;
				// Hits only for jump 10 to 14, around the peak at 12; a player farther than radius
				// 70 from the basket scores 3.
				if(Math.abs(jump*2 - JUMP) <= 4){
					int dx = x - BASKET_X, dy = y - BASKET_Y;
					score += dx*dx + dy*dy > ARC*ARC ? 3 : 2;
				}
			}
		}else if(keyCode >= KEY_NUM1 && keyCode <= KEY_NUM9){
			//1-9对应九宫格方向, 不出球场
			int k = keyCode - KEY_NUM1;
			// Keys 1 to 9 form a 3x3 grid: k%3 and k/3, minus 1, give steps of -1, 0 or +1 times 4
			// pixels, so key 4 moves left and key 2 moves up.
			x = Math.max(8, Math.min(168, x + (k%3 - 1)*4));
			y = Math.max(40, Math.min(200, y + (k/3 - 1)*4));
		}
		repaint();
	}
	
	public void paint(Graphics g){
		//球场和三分线
		g.setColor(192, 128, 64);
		g.fillRect(0, 0, 176, 208);
		g.setColor(254, 255, 255);
		g.drawArc(BASKET_X-ARC, BASKET_Y-ARC, ARC*2, ARC*2, 180, 180);
		//篮板和篮框
		g.fillRect(BASKET_X-12, BASKET_Y-8, 24, 3);
		g.setColor(255, 0, 0);
		g.drawArc(BASKET_X-6, BASKET_Y-4, 12, 6, 0, 360);
		//球员
		g.setColor(0, 0, 255);
		g.fillRect(x-4, y-16-jump*(JUMP-jump)/4, 8, 16);
		//时间和得分
		g.setColor(0);
		g.fillRect(0, 0, 176, 14);
		g.setColor(254, 255, 255);
		// Rounds up to whole seconds: 4500 frames show 1'30" and a single frame left shows 0'01".
		int s = (nTime+49)/50;
		g.drawString("时间 "+s/60+"'"+s%60/10+s%10+"\"", 2, 0, Graphics.TOP|Graphics.LEFT);
		g.drawString("得分 "+score, 174, 0, Graphics.TOP|Graphics.RIGHT);
	}
}
