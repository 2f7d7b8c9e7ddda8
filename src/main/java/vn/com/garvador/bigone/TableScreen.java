// STUB placeholder: its owner replaces this file
package vn.com.garvador.bigone;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public abstract class TableScreen extends BaseScreen {
 protected boolean simpleMode; protected int turnTimeMs, readyTimeMs; protected Vector players; protected boolean waiting;
 protected int spectatorSeat, gameState, currentTurn, betUnit, ticket, countdown, countdownMs; protected boolean canAct, readyToDraw;
 public void paint(Graphics g){}
 public void onShow(){} public void onHide(){}
 public void advanceDeal(long elapsed){} public void applyHandLabels(){} protected void setPlayerLabel(Player p, String s){}
 public void paintContent(Graphics g){} protected void paintTable(Graphics g, boolean b){} protected int[] seatPosition(int idx){return null;}
 protected synchronized void openRaisePrompt(){} protected synchronized void onIdle(){} public void onCallTimeout(){}
 public void onServerUpdate(int playerId,int flags,byte[] data,int ticket){} protected int indexOfPlayer(int playerId){return 0;}
 protected void showMessage(int playerId, String text){} protected void setTurn(int playerId){} public void onActivate(){}
 public void buildMenu(){} protected void refresh(){} public void initRound(){} public void removePlayer(int playerId,int idx,byte[] data){}
 public void addPlayer(Player p, byte[] data){} public void onInput(String text){} public void resetState(){} public void updateReadyState(){} }
