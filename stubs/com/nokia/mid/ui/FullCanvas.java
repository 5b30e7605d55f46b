/** 替身: 诺基亚 UI API 的 FullCanvas 不在 Maven 仓库, 这里只把 Canvas 设为全屏模式 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/** 全屏画布 */
public abstract class FullCanvas extends Canvas{
	/** 构造器 */
	protected FullCanvas(){
		setFullScreenMode(true);
	}
}
