/*
 * Boots GameMIDlet in a headless MicroEmulator, then drives it through the shared GameMain with
 * key presses and menu commands. Each round cancels its frame task so the tests can call nextFrame
 * themselves. Tests run in name order, so exit comes last.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** 在 MicroEmulator 里启动 GameMIDlet, 通过按键和菜单命令完成每一项功能; 退出放在最后 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameMIDletTest{
	static GameMain gm;
	
	@BeforeClass
	public static void startMidlet() throws Exception{
		// The emulator runs on its own thread so setup can poll for the MIDlet.
		new Thread(){
			public void run(){
				Headless.main(new String[]{"--appclassloader", "system", "GameMIDlet"});
			}
		}.start();
		// Polls for up to 10 s until the MIDlet exists and has built its title canvas.
		for(int i=0; i<200 && (gm == null || gm.titleCanvas == null); i++){
			Thread.sleep(50);
			if(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet){
				gm = ((GameMIDlet)MIDletBridge.getCurrentMIDlet()).gameMain;
			}
		}
	}
	
	/** 等到该画面显示 */
	static void shows(Displayable d) throws InterruptedException{
		// Waits up to 10 s for the screen to appear, then fails if it has not.
		for(int i=0; i<200 && gm.display.getCurrent() != d; i++){
			Thread.sleep(50);
		}
		assertSame(d, gm.display.getCurrent());
	}
	
	/** 选菜单第i项 */
	static void select(int i){
		gm.titleCanvas.menuList.setSelectedIndex(i, true);
		gm.titleCanvas.commandAction(List.SELECT_COMMAND, gm.titleCanvas.menuList);
	}
	
	/** 从菜单开始一局, 停掉它的定时任务, 由测试逐帧推进 */
	static GameCanvas play() throws InterruptedException{
		// With resumeFlag cleared, the fresh menu offers a new game at item 0.
		gm.resumeFlag = false;
		gm.titleCanvas = new TitleCanvas(gm);
		select(0);
		for(int i=0; i<200 && gm.gameCanvas == null; i++){
			Thread.sleep(50);
		}
		GameCanvas gc = gm.gameCanvas;
		gc.task.cancel();
		shows(gc);
		assertNull(gm.titleCanvas);
		return gc;
	}
	
	/** 结束一局 */
	static ScoreBoard timeUp(GameCanvas gc, int score){
		gc.task.cancel();
		gc.score = score;
		// One frame left, so the next nextFrame reaches zero and takes the end-of-round path.
		gc.nTime = 1;
		gc.nextFrame();
		return gm.scoreBoard;
	}
	
	@Test
	public void aTitleOpensMenuOnFiveOrOkAndBackReturns() throws Exception{
		TitleCanvas title = gm.titleCanvas;
		shows(title);
		title.keyPressed(TitleCanvas.KEY_NUM1);
		assertSame(title, gm.display.getCurrent());
		title.keyPressed(-5);
		shows(title.menuList);
		title.commandAction(title.backCmd, title.menuList);
		shows(title);
		title.keyPressed(TitleCanvas.KEY_NUM5);
		shows(title.menuList);
	}
	
	@Test
	public void bStartGameLoadsARoundThatMovesJumpsShootsAndCounts() throws Exception{
		GameCanvas gc = play();
		int time = gc.nTime;
		gc.keyPressed(GameCanvas.KEY_NUM2);
		gc.keyPressed(GameCanvas.KEY_NUM4);
		// Key 2 steps up 4 and key 4 steps left 4 from (88,160).
		assertEquals(84, gc.x);
		assertEquals(156, gc.y);
		gc.keyPressed(-5);
		// The press set jump to 1, so 11 frames bring it to the peak at 12; (84,156) is far
		// outside radius 70, so the shot scores 3.
		for(int i=0; i<11; i++){
			gc.nextFrame();
		}
		gc.keyPressed(-5);
		assertEquals(3, gc.score);
		assertEquals(time-11, gc.nTime);
		// Thirteen more frames push jump to 25, which lands the player.
		for(int i=0; i<13; i++){
			gc.nextFrame();
		}
		assertEquals(0, gc.jump);
		timeUp(gc, 0);
	}
	
	@Test
	public void cPauseHoldsTheRoundAndResumeBringsItBack() throws Exception{
		GameCanvas gc = play();
		int time = gc.nTime;
		gc.keyPressed(GameCanvas.KEY_NUM5);
		gc.keyPressed(-7);
		assertEquals("继续游戏", gm.titleCanvas.menuList.getString(0));
		shows(gm.titleCanvas.menuList);
		// While paused, a frame changes neither the clock nor the jump.
		gc.nextFrame();
		assertEquals(time, gc.nTime);
		assertEquals(1, gc.jump);
		select(0);
		shows(gc);
		assertNull(gm.titleCanvas);
		gc.nextFrame();
		assertEquals(time-1, gc.nTime);
		assertEquals(2, gc.jump);
		timeUp(gc, 0);
	}
	
	@Test
	public void dTimeUpEntersTheTableAndBoardReturnsToMenu() throws Exception{
		// An empty table lets 7 take first place.
		gm.nScore = new int[10];
		ScoreBoard board = timeUp(play(), 7);
		shows(board);
		assertEquals(1, board.rank);
		assertEquals(7, gm.nScore[0]);
		assertNull(gm.gameCanvas);
		assertFalse(gm.resumeFlag);
		board.keyPressed(GameCanvas.KEY_NUM5);
		assertSame(board, gm.display.getCurrent());
		board.keyPressed(-7);
		assertEquals("开始游戏", gm.titleCanvas.menuList.getString(0));
		shows(gm.titleCanvas.menuList);
		assertNull(gm.scoreBoard);
	}
	
	@Test
	public void eSoundTogglesLabelAndFlagOnItsItem() throws Exception{
		// Two passes check both directions of the toggle and leave the flag as it started.
		for(int i=0; i<2; i++){
			boolean was = gm.soundFlag;
			select(1);
			List menu = gm.titleCanvas.menuList;
			shows(menu);
			assertEquals(!was, gm.soundFlag);
			assertEquals(was ? "声音: 关" : "声音: 开", menu.getString(1));
			assertEquals(1, menu.getSelectedIndex());
			assertEquals(gm.soundFlag ? Player.STARTED : Player.PREFETCHED, NokiaGameEffects.player.getState());
		}
	}
	
	@Test
	public void fBoardAboutKeysAndContactOpenAndGoBack() throws Exception{
		TitleCanvas title = gm.titleCanvas = new TitleCanvas(gm);
		select(2);
		shows(gm.scoreBoard);
		gm.scoreBoard.keyPressed(-7);
		shows(title.menuList);
		for(int i=3; i<6; i++){
			select(i);
			// Menu items 3 to 5 open about, keymap and contact, in that order.
			Displayable form = new Displayable[]{title.about, title.keymap, title.contact}[i-3];
			assertNotNull(form);
			shows(form);
			title.commandAction(title.backCmd, form);
			shows(title.menuList);
		}
	}
	
	@Test
	public void gShotScoresOnlyAtTheTopOfTheJumpByDistance() throws Exception{
		int[][] cases = {
			// 起跳后的帧数, y, 得分
			{9, 90, 2}, {13, 160, 3}, {8, 90, 0}, {14, 160, 0}};
		for(int[] c : cases){
			GameCanvas gc = new GameCanvas(gm);
			gc.task.cancel();
			gc.y = c[1];
			gc.keyPressed(-5);
			for(int i=0; i<c[0]; i++){
				gc.nextFrame();
			}
			gc.keyPressed(-5);
			// A second press in the same jump must add nothing.
			gc.keyPressed(-5);
			assertEquals(c[2], gc.score);
		}
	}
	
	@Test
	public void hScoreEntersAboveTheFirstLowerOne() throws Exception{
		gm.nScore = new int[]{9, 8, 7, 6, 5, 5, 4, 3, 2, 1};
		assertEquals(1, timeUp(new GameCanvas(gm), 10).rank);
		assertArrayEquals(new int[]{10, 9, 8, 7, 6, 5, 5, 4, 3, 2}, gm.nScore);
		// A 5 passes the existing 5s and lands at rank 8.
		assertEquals(8, timeUp(new GameCanvas(gm), 5).rank);
		assertArrayEquals(new int[]{10, 9, 8, 7, 6, 5, 5, 5, 4, 3}, gm.nScore);
		// Every entry is at least 3, so nothing is inserted and rank stays 0.
		assertEquals(0, timeUp(new GameCanvas(gm), 3).rank);
		assertArrayEquals(new int[]{10, 9, 8, 7, 6, 5, 5, 5, 4, 3}, gm.nScore);
	}
	
	@Test
	public void zExitDestroysAndEndsTheMidlet() throws Exception{
		gm.titleCanvas = new TitleCanvas(gm);
		select(6);
		for(int i=0; i<200 && MIDletBridge.getCurrentMIDlet() == gm.midlet; i++){
			Thread.sleep(50);
		}
		assertNotSame(gm.midlet, MIDletBridge.getCurrentMIDlet());
		// Scheduling on a cancelled Timer throws IllegalStateException, which shows that
		// destroyApp ran.
		try{
			gm.timer.schedule(new Loading(gm), 0);
			fail("timer still running");
		}catch(IllegalStateException e){
		}
	}
}
