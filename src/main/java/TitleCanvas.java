/*
 * Shows a title image and builds an implicit menu list whose first two labels reflect
 * gameMain.resumeFlag and gameMain.soundFlag. commandAction acts on the selected index: it starts
 * loading or resumes the game, toggles sound by rebuilding the list, opens the score board or one
 * of three forms, or exits the MIDlet. While gameMain.loading is non-null, repeated bufPaint calls
 * draw a shrinking clipped copy of the title into an off-screen buffer, and then a loading
 * message. paint shows that buffer. Back from the list returns to this canvas, and back from any
 * form returns to the list.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/** 菜单类 */
public class TitleCanvas extends FullCanvas implements CommandListener{
	/** 游戏封面图片 */
	Image titleImg;
	/** 缓存图像对象 */
	Image bufImg;
	/** 操作说明图片 */
	Image keyImg;
	/** 软键盘图片 */
	Image commandImg;
	/** 版权图片 */
	Image copyImg;
	/** GameMain对象 */
	GameMain gameMain;
	/** 缓存图形上下文 */
	Graphics bufg;
	/** 菜单列表 */
	List menuList;
	/** 关于 */
	Form about;
	/** 操作说明 */
	Form keymap;
	/** 联系我们 */
	Form contact;
	ChoiceGroup setGroup;
	/** 字体 */
	Font font;
	/** 菜单选项字符串 */
	String arrayStr[]
	 = {"开始游戏", "Settings", "排行榜", "关于", "按键说明", "联系我们", "退出"};
	/** 返回命令 */
	Command backCmd = new Command("返回", Command.BACK, 1);
	Command okCmd = new Command("好", Command.BACK, 1);
	Command cancelCmd = new Command("取消", Command.CANCEL, 1);
	/** 动态效果对象 */
	private final NokiaGameEffects gameEffects;
	/** 屏幕高度 */
	short height;
	/** 屏幕宽度 */
	short width;
	/** 帧计数器 */
	short clipX;
	/** 帧计数器 */
	short clipY;
	/** 操作说明标志 */
	boolean keyFlag;
	
	/** 构造器 */
	public TitleCanvas(GameMain gameMain){
		this.gameMain = gameMain;
		// Height is fixed at 208 while width comes from the canvas, and the off-screen buffer is
		// created at that size.
		height = 208;
		width = (short)getWidth();
		bufImg = Image.createImage(width, height);
		bufg = bufImg.getGraphics();
		gameEffects = new NokiaGameEffects(gameMain);
		// The effects object starts resumed or paused to match the current sound setting.
		if(gameMain.soundFlag){
			gameEffects.resume();
		}else{
			gameEffects.pause();
		}
		//加载图片
		try{
			titleImg = Image.createImage("/img/title.png");
			copyImg = Image.createImage("/img/menu/copy.png");
		}catch (IOException e){
		}
		//动态生成主菜单列表
		menuList = new List("菜单", List.IMPLICIT);
		// Only the label of index 0 changes with resumeFlag; commandAction branches on the index,
		// not on the text.
		if(gameMain.resumeFlag){
			menuList.append("继续游戏", null);
		}else{
			menuList.append("开始游戏", null);
		}
		// Index 1 shows the current sound state, and selecting it toggles that state.
		if(gameMain.soundFlag){
			menuList.append("声音: 开", null);
		}else{
			menuList.append("声音: 关", null);
		}
		menuList.append("排行榜", null);
		menuList.append("关于", null);
		menuList.append("按键说明", null);
		menuList.append("联系我们", null);
		menuList.append("退出", null);
		menuList.addCommand(backCmd);
		// Selections and backCmd from the list are delivered to commandAction.
		menuList.setCommandListener(this);
	}
	
	protected void keyPressed(int keyCode){
		if(keyCode == -5 || keyCode == KEY_NUM5){
			gameMain.display.setCurrent(menuList);
		}
	}
	
	public void commandAction(Command c, Displayable d){
		// In an IMPLICIT list, a selection arrives as List.SELECT_COMMAND, and the case numbers
		// must follow the order of the appends.
		if(c == List.SELECT_COMMAND){
			if(d == menuList){
				switch(menuList.getSelectedIndex()){
					case 0:{
						if(!gameMain.resumeFlag){
							// A new game schedules the Loading task on gameMain.timer every 20 ms
							// and shows this canvas, whose paint draws bufImg while loading is
							// non-null.
							gameMain.loading = new Loading(gameMain);
							gameMain.timer.schedule(gameMain.loading, 0, 20);
							gameMain.display.setCurrent(gameMain.titleCanvas);
						}else{
							// Resuming restores the saved game state and drops this canvas
							// reference, so it is rebuilt the next time the menu is needed.
							gameMain.gameCanvas.nGameState = gameMain.gameCanvas.nOldGameState;
							gameMain.gameCanvas.nOldGameState = 4;
							gameMain.display.setCurrent(gameMain.gameCanvas);
							gameMain.titleCanvas = null;
						}
					}
					break;
					
					case 1:{
						// The whole list is rebuilt because its sound label must change. soundFlag
						// and gameEffects are flipped together so they stay matched.
						menuList = null;
						menuList = new List("菜单", List.IMPLICIT);
						if(gameMain.resumeFlag){
							menuList.append("继续游戏", null);
						}else{
							menuList.append("开始游戏", null);
						}
						if(gameMain.soundFlag){
							gameMain.soundFlag = false;
							gameEffects.pause();
							menuList.append("声音: 关", null);
						}else{
							gameMain.soundFlag = true;
							gameEffects.resume();
							menuList.append("声音: 开", null);
						}
						menuList.append("排行榜", null);
						menuList.append("关于", null);
						menuList.append("按键说明", null);
						menuList.append("联系我们", null);
						menuList.append("退出", null);
						menuList.addCommand(backCmd);
						menuList.setCommandListener(this);
						// Putting the cursor back on the sound item lets repeated toggles avoid
						// navigating again.
						menuList.setSelectedIndex(1, true);
						gameMain.display.setCurrent(menuList);
					}
					break;	
					
					case 2:{
						// The board is created lazily, and ScoreBoard clears this reference when
						// it is left, so a later visit creates a fresh board.
						if(gameMain.scoreBoard == null){
							gameMain.scoreBoard = new ScoreBoard(gameMain);
						}
						gameMain.display.setCurrent(gameMain.scoreBoard);
					}
					break;
					
					case 3:{
						// Each form is built once on first use and reused afterwards; backCmd with
						// this listener routes back to menuList through the else branch below.
						if(about == null){
							about = new Form("关于");
							about.append("投篮高手\n1.0.0\n<如何游戏>\n1. 成为一个胜利者首先要从32联赛开始.\n2. 得到更多的分数后你将成为一个胜利者(每周期为1'30\").\n3. 当你的对手比你高的时候,更有利于你的投射与阻碍.\n4. 当你投射到篮框下的时候,你可以抢篮板.\n5. 当你的对手阻挡你的时候,犯规就很麻烦.\n<即时游戏>\n* 获得全部胜利\n* 三分游戏: 在规定的时间内投射三分球.\n* 抢蓝游戏: 在规定的时间内迅速地移动到禁区." );
							about.addCommand(backCmd);
							about.setCommandListener(this);
						}
						gameMain.display.setCurrent(about);
					}
					break;
					
					case 4:{
						if(keymap == null){
							keymap = new Form("按键说明");
							keymap.append("跳投: 5 或 确认\n投射: 在起跳后 5 或 确认\n阻挡: 在起跳后 5 或 确认\n向前,后,左,右移动: 分别对应2,8,4,6.\n侧面移动: 1,3,7,9.");
							keymap.addCommand(backCmd);
							keymap.setCommandListener(this);
						}
						gameMain.display.setCurrent(keymap);
					}
					break;
					
					case 5:{
						if(contact == null){
							contact = new Form("联系我们");
							contact.append(copyImg);
							contact.addCommand(backCmd);
							contact.setCommandListener(this);
						}
						gameMain.display.setCurrent(contact);
					}
					break;
					
					case 6:
						// The MIDlet is shut down with destroyApp first, then notifyDestroyed.
						gameMain.midlet.destroyApp(true);
						gameMain.midlet.notifyDestroyed();
					break;
				}
			}
		}else if(c == backCmd){
			if(d == menuList){
				gameMain.display.setCurrent(gameMain.titleCanvas);
			}else{
				gameMain.display.setCurrent(menuList);
			}
		}
	}
	
	public void paint(Graphics g){
		// There are three drawing modes: the key-help overlay, the loading buffer, and the plain
		// title image.
		if(keyFlag){
			g.setColor(0);
			g.fillRect(0, 0, width, height);
			g.setFont(font);
			g.setColor(254, 255, 255);
			g.drawImage(keyImg, 10, 0, Graphics.TOP|Graphics.LEFT);
			g.drawImage(commandImg, 127, 127, Graphics.RIGHT|Graphics.BOTTOM);
		}else if(gameMain.loading != null){
			g.drawImage(bufImg, 0, 0, Graphics.TOP|Graphics.LEFT);
		}else{
			g.drawImage(titleImg, 0, 0, Graphics.TOP|Graphics.LEFT);
		}
	}
	
	/** 屏幕缓存方法 */
	void bufPaint(){
		// The counters are only incremented here and are never reset, so the shrinking animation
		// plays once for each TitleCanvas instance.
		clipX ++;
		clipY ++;
		bufg.setColor(254, 255, 255);
		bufg.fillRect(0, 0, 176, 208);
		// Each frame the clip shrinks by one pixel on every side. For example, frame 10 gives
		// (10,10,width-20,188). Once clipX reaches width/2, each call counts toward `loadingCount`.
		if(clipX < width/2 && clipY < height/2){
			bufg.setClip(clipX, clipY, width-clipX*2, height-clipY*2);
			bufg.drawImage(titleImg, 0, 0, Graphics.TOP|Graphics.LEFT);
		}else{
			bufg.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			bufg.setClip(0, 0, width, height);
			bufg.setColor(0, 0, 0);
			// Both strings are anchored at the centre point, with "Loading" ending above it and
			// the second line starting below it, so they stack.
			bufg.drawString("Loading", width/2, height/2, Graphics.BOTTOM|Graphics.HCENTER);
			bufg.drawString("请等待...", width/2, height/2, Graphics.TOP|Graphics.HCENTER);
			gameMain.loadingCount ++;
		}
		// serviceRepaints makes paint finish before this call returns, so each call's frame is
		// shown before the next one is drawn.
		repaint();
		serviceRepaints();
	}
}
