package unnamed;

/** One line of a room's chat history (replies 3 and 47); chatType 1 is an emote. */
public final class ChatMessage {
	public int hour, minute, color;
	public String nickName, message;
	public byte chatType;
}
