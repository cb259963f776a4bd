/*
 * STAND-IN for the MQTT broker the app connects to (MyMqttService: broker.example:1883). It is a
 * real broker, Moquette, run in-process on 127.0.0.1, that lets in only the MQ_ID / MQ_PASS pairs
 * the stand-in cloud hands out at sign-in (the demo account's are in stubs/server/cloud-data.json).
 * The app finds it through -Djdk.net.hosts.file=stubs/server/hosts, which maps broker.example to
 * 127.0.0.1. Nothing here plays a device: whoever does (a test, or a person with mosquitto_pub)
 * connects with such a pair and publishes on <module_code>/<mq_id>/out.
 */
package standin;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthorizatorPolicy;
import io.moquette.broker.subscriptions.Topic;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;

public final class BrokerStandIn {

    public static final int PORT = 1883;

    private final CloudStandIn cloud;
    private Server server;

    public BrokerStandIn(CloudStandIn cloud) {
        this.cloud = cloud;
    }

    /** Listens on 127.0.0.1:1883, where the app looks for the broker. */
    public void start() throws IOException {
        start(PORT);
    }

    public synchronized void start(int port) throws IOException {
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "false");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("immediate_buffer_flush", "true");
        server = new Server();
        server.startServer(new MemoryConfig(p), List.of(), null,
                (clientId, user, password) -> password != null
                        && cloud.mqAccountValid(user, new String(password, StandardCharsets.UTF_8)),
                new IAuthorizatorPolicy() {
                    @Override
                    public boolean canWrite(Topic topic, String user, String client) {
                        return true;
                    }

                    @Override
                    public boolean canRead(Topic topic, String user, String client) {
                        return true;
                    }
                });
    }

    public synchronized void stop() {
        if (server != null) {
            server.stopServer();
            server = null;
        }
    }
}
