/*
 * Rebuilds a FileBrowser's item vector as a Runnable. At path "/" it lists the file system roots.
 * Otherwise it opens the directory over a read-only file: URL, lists it and puts a ".." row first.
 * Each entry gets a running index. Names ending in '/' get type 0, and other names get the
 * browser's file type. Afterwards the vector goes to the browser's list, which is laid out, set to
 * row 0 and repainted. This happens after success and after an I/O error, and the error is shown
 * as a message.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

import vn.com.garvador.bigone.Game;

// Fills the browser's list with the entries of its current directory, or with the roots.
final class FileListLoader implements Runnable {

    private final FileBrowser browser;

    FileListLoader(FileBrowser browser) {
        this.browser = browser;
    }

    public final void run() {
        FileConnection connection = null;
        // The vector is cleared before listing starts, so after an I/O error the list shows only
        // the rows added before the failure.
        FileBrowser.getItems(browser).removeAllElements();
        int count = 0;
        try {
            Enumeration enumeration;
            if ("/".equals(FileBrowser.getPath(browser))) {
                enumeration = FileSystemRegistry.listRoots();
            } else {
                connection = (FileConnection) Connector.open(
                        "file:///" + FileBrowser.getPath(browser), Connector.READ);
                enumeration = connection.list();
                // The ".." row is row 0 with type 1, so every directory below the roots offers a
                // way up. The roots listing gets no such row.
                FileBrowser.getItems(browser).addElement(new FileItem(count, "..",
                        (byte) 1));
                count++;
            }
            while (enumeration.hasMoreElements()) {
                String fileName = (String) enumeration.nextElement();
                // Directory names in a FileConnection listing end with '/', and they get type 0.
                if (fileName.charAt(fileName.length() - 1) == '/') {
                    FileBrowser.getItems(browser).addElement(
                            new FileItem(count, fileName, (byte) 0));
                    count++;
                } else {
                    FileBrowser.getItems(browser).addElement(
                            new FileItem(count, fileName,
                            FileBrowser.getFileType(browser, fileName)));
                    count++;
                }
            }
            if (connection != null) {
                connection.close();
            }
        } catch (IOException e) {
            // A failure while closing is swallowed, so the message shown is the one from the first
            // error.
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (IOException closeError) {
            }
            Game.showMessage(-1, e.getMessage(),
                    FileBrowser.getInstance());
        }
        // This runs after both the normal path and the catch block, so the list is always
        // refreshed.
        FileBrowser.getList(browser).setItems(FileBrowser.getItems(browser));
        FileBrowser.getList(browser).layout();
        FileBrowser.getList(browser).setSelectedIndex(0);

        Game.repaint();
    }
}
