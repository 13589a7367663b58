// Stand-in for the chat SDK (com.easemob): base of all message bodies.
package com.easemob.chat;

public abstract class MessageBody {
}
