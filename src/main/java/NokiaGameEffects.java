/*
 * Keeps one static MIDI player for the title music, created by the first instance that succeeds;
 * resume and pause start and stop it and swallow any exception.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/** 片头音乐 */
public class NokiaGameEffects{
	/** 播放器, 各个菜单共用 */
	static Player player;
	
	/** 构造器 */
	public NokiaGameEffects(GameMain gameMain){
		if(player == null){
			try{
				player = Manager.createPlayer(getClass().getResourceAsStream("/title.mid"), "audio/midi");
			}catch(Exception e){
			}
		}
	}
	
	/** 播放 */
	void resume(){
		try{
			player.start();
		}catch(Exception e){
		}
	}
	
	/** 停止 */
	void pause(){
		try{
			player.stop();
		}catch(Exception e){
		}
	}
}
