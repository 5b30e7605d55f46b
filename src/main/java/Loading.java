/*
 * Timer task that redraws the title buffer on each run while it is the registered loading task;
 * once loadingCount reaches 50 it starts the game canvas and clears the loading state.
 */
import java.util.TimerTask;

/** 载入动画 */
public class Loading extends TimerTask{
	/** GameMain类的实例 */
	GameMain gameMain;
	
	/** 构造器 */
	public Loading(GameMain gameMain){
		this.gameMain = gameMain;
	}
	
	/** 每帧绘制, 约一秒的载入文字后打开游戏 */
	public void run(){
		// 取消后还可能再运行一次
		if(gameMain.loading != this){
			return;
		}
		gameMain.titleCanvas.bufPaint();
		if(gameMain.loadingCount >= 50){
			// The new canvas schedules its own frame task in its constructor.
			gameMain.gameCanvas = new GameCanvas(gameMain);
			gameMain.loadingCount = 0;
			gameMain.loading = null;
			cancel();
			gameMain.titleCanvas = null;
			gameMain.display.setCurrent(gameMain.gameCanvas);
		}
	}
}
