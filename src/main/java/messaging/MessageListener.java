/*
 * Callback interface that receives one string message per onMessage call.
 */
package messaging;

public interface  MessageListener {

  void onMessage(String msg);
}
