/*
 * Routes a chosen name on run: names ending in '/' and ".." open as directories through the
 * browser, and other names are selected as files.
 */
package unnamed;

final class FileOpenTask implements Runnable {

	private final String fileName;
	private final FileBrowser browser;

	FileOpenTask(FileBrowser browser, String fileName) {
		this.browser = browser;
		this.fileName = fileName;
	}

	public final void run() {
		if (fileName.endsWith("/") || fileName.equals("..")) {
			browser.openDirectory(fileName);
		} else {
			browser.selectFile(fileName);
		}
	}
}
