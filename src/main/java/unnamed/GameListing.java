/*
 * Holds one game listing: a type, title, info text, serve time, an array of game names, a cursor
 * and a timeout. toString renders these as labelled lines.
 */
package unnamed;

public final class GameListing {
	private int gameType = 0;
	private String title = "";
	private String info = "";
	private String serveTime = "";
	/**
	 * Null until setGames; the caller's array itself is stored, so later changes to it show here.
	 */
	private String games[];
	/**
	 * Cursor starts at 0 and timeout at 1000; the setters accept any value.
	 */
	private int cursor = 0, timeout = 1000;

	public final int getCursor() {
		return cursor;
	}
	
	public final void setCursor(int cursor) {
		this.cursor = cursor;
	}

	public final int getTimeout() {
		return timeout;
	}
	
	public final void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public final int getGameType() {
		return gameType;
	}
	
	public final void setGameType(int gameType) {
		this.gameType = gameType;
	}
	
	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getInfo() {
		return info;
	}

	public final void setInfo(String info) {
		this.info = info;
	}

	public final String getServeTime() {
		return serveTime;
	}

	public final void setServeTime(String serveTime) {
		this.serveTime = serveTime;
	}

	public final String[] getGames() {
		return games;
	}
	
	public final void setGames(String games[]) {
		this.games = games;
	}
	
	public final String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("GameType: " + gameType + "\n");
		buf.append("Title: " + title + "\n");
		buf.append("GameInfo: " + info + "\n");
		buf.append("ListGames:\n");
		// With no games the "ListGames:" header is still written, followed directly by the serve
		// time.
		if (games != null)
			for (int i = 0; i < games.length; i++)
				buf.append(games[i] + "\n");
		buf.append("ServeTime: " + serveTime + "\n");
		return buf.toString();
	}

}
