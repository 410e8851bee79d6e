package app.cache.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Maps a chatbot reply whose payload under "chatBotResponse" carries only the inherited message
 * and error, beside the top-level "erro" string.
 */
public final class ChatBotResponse {
    @SerializedName("erro")
    @Expose
    public String error;

    @SerializedName("chatBotResponse")
    @Expose
    public ChatBotData chatBot = new ChatBotData();

    public final ChatBotData getChatBot() {
        return chatBot;
    }

    public final class ChatBotData extends BaseResponse {
        public ChatBotData() {
            super(null, null, null, null, null, null, null, null, 255);
        }
    }
}
