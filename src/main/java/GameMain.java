import java.util.Timer;

import javax.microedition.lcdui.Display;

/** 游戏共用的对象和数据 */
public class GameMain{
	/** MIDlet对象 */
	GameMIDlet midlet;
	/** 显示对象 */
	Display display;
	/** 定时器 */
	Timer timer = new Timer();
	/** 菜单 */
	TitleCanvas titleCanvas;
	/** 排行榜 */
	ScoreBoard scoreBoard;
	/** 游戏画面 */
	GameCanvas gameCanvas;
	/** 载入动画 */
	Loading loading;
	/** 声音标志 */
	boolean soundFlag = true;
	/** 继续游戏标志 */
	boolean resumeFlag;
	/** 载入帧计数器 */
	int loadingCount;
	/** 前十名得分, 从高到低 */
	int nScore[] = new int[10];
	
	/** 构造器 */
	public GameMain(GameMIDlet midlet){
		this.midlet = midlet;
		display = Display.getDisplay(midlet);
	}
}
