/*
 * The first startApp builds the shared GameMain and shows the title canvas; later calls keep that
 * state, and destroyApp cancels the shared timer along with every task scheduled on it.
 */
import javax.microedition.midlet.MIDlet;

/** 游戏入口 */
public class GameMIDlet extends MIDlet{
	/** GameMain类的实例 */
	GameMain gameMain;
	
	/** 启动: 只创建一次GameMain, 显示封面 */
	protected void startApp(){
		if(gameMain == null){
			gameMain = new GameMain(this);
			gameMain.titleCanvas = new TitleCanvas(gameMain);
			gameMain.display.setCurrent(gameMain.titleCanvas);
		}
	}
	
	/** 暂停 */
	protected void pauseApp(){
	}
	
	/** 退出前停止定时器 */
	protected void destroyApp(boolean unconditional){
		gameMain.timer.cancel();
	}
}
