/*
 * Draws a high-score table on a fixed 176x208 area, listing ten ranks with the matching entries of
 * gameMain.nScore in white and redrawing the row at position rank in red when rank is positive.
 * The right soft key clears gameMain.scoreBoard, requests garbage collection and shows the title
 * canvas's menu list, building the title canvas first if it is null.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 排行榜 */
public class ScoreBoard extends FullCanvas{
	/** GameMain类的实例 */
	GameMain gameMain;
	/** 字体 */
	Font font;
	/** 软键盘图片对象 */
	Image commandImg;
	/** 排名索引 */
	int rank;
	
	/** 构造器 */
	public ScoreBoard(GameMain gameMain){
		this.gameMain = gameMain;
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		try{
			commandImg = Image.createImage("/img/menu/command.png");
		}catch(IOException e){
		}
	}
	
	public void keyPressed(int keyCode){
		// -7 is the value of FullCanvas.KEY_SOFTKEY2, the right soft key; every other key is
		// ignored.
		if(keyCode == -7){
			//释放排行榜
			gameMain.scoreBoard = null;
			System.gc();
			//打开菜单
			if(gameMain.titleCanvas == null){
				// The title canvas is nulled when a game is resumed, so it may have to be rebuilt
				// before its menuList can be shown.
				gameMain.titleCanvas = new TitleCanvas(gameMain);
			}
			gameMain.display.setCurrent(gameMain.titleCanvas.menuList);
			return;
		}
	}
	
	public void paint(Graphics g){
		//填充背景色
		g.setColor(0);
		g.fillRect(0, 0, 176, 208);
		//绘制软键盘
		g.drawImage(commandImg, 176, 208, Graphics.RIGHT|Graphics.BOTTOM);
		
		//显示排行榜
		g.setColor(254, 174, 22);
		g.setFont(font);
		g.drawString("排行榜", 88, 1, Graphics.TOP|Graphics.HCENTER);
		g.setColor(255, 0, 255);
		g.setFont(font);
		g.drawString("排名               得分", 88, 16, Graphics.TOP|Graphics.HCENTER);
		g.setColor(254, 255, 255);
		for(int i=0; i<10; i++){
			// Rows are 16 pixels apart from y=34, with ranks right-aligned at x=40 and scores
			// right-aligned at x=140.
			g.drawString((i+1)+"", 40, 34+i*16, Graphics.TOP|Graphics.RIGHT);
			g.drawString(gameMain.nScore[i]+"", 140, 34+i*16, Graphics.TOP|Graphics.RIGHT);
		}
		//显示当前得分名次
		if(rank > 0){
			g.setColor(255, 0, 0);
			// rank is 1-based, so its row is 34+(rank-1)*16 = 18+rank*16; for example, rank 3
			// gives y=66 and overdraws the third white row in red.
			g.drawString(rank+"", 40, 18+rank*16, Graphics.TOP|Graphics.RIGHT);
			g.drawString(gameMain.nScore[rank-1]+"", 140, 18+rank*16, Graphics.TOP|Graphics.RIGHT);
		}
	}
}
