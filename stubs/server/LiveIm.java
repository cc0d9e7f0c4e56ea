// Stand-in for the live service's IM side (not the real service): publishes the room notifications
// that the live module's own MQTT client (com.alivc.im.AlivcImmediateMsgManager) subscribes to, in
// the form com.alivc.message.impl.AlivcMessageChannel reads: {"Event", "Data", "TokenId"}. It
// publishes only when `broker` names an MQTT broker (e.g. one a test runs); else it does nothing.
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public final class LiveIm {

    /** The broker's URL, e.g. "tcp://127.0.0.1:1883"; null: publish nothing. */
    public static volatile String broker;

    private static MqttClient client;
    private static int tokenId;

    private LiveIm() {
    }

    /** Publishes one notification of the event to the room's topic (the module subscribes to this one). */
    static void publish(String appId, String roomId, String event, JsonObject data) {
        publishTo(appId + "-MsgRecv/" + roomId, event, data);
    }

    /** Publishes one notification to one client's own topic (the module subscribes to "<AppId>-Server/p2p/<ClientId>"). */
    static void publishToClient(String appId, String clientId, String event, JsonObject data) {
        publishTo(appId + "-Server/p2p/" + clientId, event, data);
    }

    private static synchronized void publishTo(String topic, String event, JsonObject data) {
        String url = broker;
        if (url == null) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("Event", event);
        m.add("Data", data);
        m.addProperty("TokenId", "stand-in-" + (++tokenId));
        try {
            if (client == null || !client.isConnected() || !client.getServerURI().equals(url)) {
                client = new MqttClient(url, "live-service-stand-in", new MemoryPersistence());
                client.connect();
            }
            client.publish(topic, m.toString().getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (MqttException e) {
            throw new IllegalStateException("MQTT publish failed: " + e, e);
        }
    }
}
