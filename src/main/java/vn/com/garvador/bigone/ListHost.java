/* A screen with a list of player rows that PlayerActions works on. */
package vn.com.garvador.bigone;

import java.util.Vector;

import unnamed.ListView;

public interface ListHost {
	ListView getList();

	Vector getItems();

	void openSelected();
}
