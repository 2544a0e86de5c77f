// The stand-in host's console (the README's start command): boots the server with every part on the
// classpath and reads lines from standard input until "stop" or the end of input. Pass --client to run
// the client entrypoints too.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class Console {
    private Console() {}

    public static void main(String[] args) throws Exception {
        boolean client = java.util.Arrays.asList(args).contains("--client");
        Host.boot(client);
        Host.print("Server started; type NAME: /command, NAME: text, /command, or stop");
        // One thread runs both the lines and the ticks (20 a second), as the server thread does.
        ScheduledExecutorService serverThread = Executors.newSingleThreadScheduledExecutor();
        serverThread.scheduleAtFixedRate(() -> Host.tick(1), 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String command = line;
            if (!serverThread.submit(() -> Host.run(command)).get()) break;
        }
        serverThread.submit(Host::stop).get();
        System.exit(0);
    }
}
