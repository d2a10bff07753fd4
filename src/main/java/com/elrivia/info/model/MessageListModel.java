/*
 * Reply holding a list of messages, each with sender, text, time and a numeric status.
 */
package com.elrivia.info.model;

import com.elrivia.net.model.BaseJsonModel;

import java.io.Serializable;
import java.util.List;

public class MessageListModel extends BaseJsonModel {
    /**
     * Serializable, with a fixed version id, so a single message can be put into a Bundle or
     * Intent extra.
     */
    public static class MessageModel implements Serializable {
		private static final long serialVersionUID = 1L;
		public int id;
        public String content;
        public String fromName;
        public int fromUser;
        public String createTime;
        public int status;
    }

    public List<MessageModel> list;
}
