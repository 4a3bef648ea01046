// Stand-in for the game's server of Pinturet online, which is not part of this code: a plain
// server that lets the client run on one machine (names, rooms, player lists, and the drawing,
// clearing and text passed on to the room). Start it with: java stubs/ServidorPinturet.java
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServidorPinturet {

    static final int PORT = 5204;
    // Every change to the rooms, and every message sent, happens while holding this map.
    static final Map<String, List<Jugador>> sales = new HashMap<String, List<Jugador>>();

    public static void main(String[] args) throws IOException {
        try (ServerSocket servidor = new ServerSocket(PORT)) {
            System.out.println("Servidor escoltant al port " + PORT);
            while (true) {
                Socket socket = servidor.accept();
                System.out.println("Nova connexió: " + socket.getRemoteSocketAddress());
                new Thread(new Jugador(socket)).start();
            }
        }
    }

    static class Jugador implements Runnable {
        Socket socket;
        String nom = "";
        String sala = null;

        Jugador(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try (BufferedReader entrada = new BufferedReader(
                    new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String missatge;
                while ((missatge = entrada.readLine()) != null) {
                    System.out.println("Missatge de " + nom + ": " + missatge);
                    synchronized (sales) {
                        gestionarMissatge(missatge);
                    }
                }
            } catch (IOException e) {
                System.out.println("Error de connexió amb " + nom + ": " + e.getMessage());
            }
            synchronized (sales) {
                sortirSala();
            }
            System.out.println("Desconnectat: " + nom);
        }

        void gestionarMissatge(String missatge) {
            int dosPunts = missatge.indexOf(':');
            String prefix = dosPunts < 0 ? missatge : missatge.substring(0, dosPunts);
            String valor = dosPunts < 0 ? "" : missatge.substring(dosPunts + 1);
            switch (prefix) {
                case "NOM":
                    nom = valor;
                    break;
                case "CreaSala":
                    if (sales.containsKey(valor)) {
                        enviar("Error:La sala " + valor + " ja existeix");
                    } else {
                        entrarSala(valor, "Sala creada correctament:");
                    }
                    break;
                case "UnirSala":
                    if (sales.containsKey(valor)) {
                        entrarSala(valor, "Sala trobada:");
                    } else {
                        enviar("Error:La sala " + valor + " no existeix");
                    }
                    break;
                case "SortirSala":
                    sortirSala();
                    break;
                case "LINIA":
                    enviarSala(missatge, true);
                    break;
                case "EliminarDibuix":
                    enviarSala("EliminarDibuix", true);
                    break;
                case "TEXT":
                    enviarSala(missatge, false);
                    break;
                default:
                    System.out.println("Missatge desconegut: " + missatge);
                    break;
            }
        }

        void entrarSala(String nomSala, String resposta) {
            sortirSala();
            sala = nomSala;
            List<Jugador> jugadors = sales.computeIfAbsent(nomSala, k -> new ArrayList<Jugador>());
            jugadors.add(this);
            enviar(resposta + nomSala);
            enviarJugadors(jugadors);
        }

        void sortirSala() {
            if (sala == null) {
                return;
            }
            List<Jugador> jugadors = sales.get(sala);
            jugadors.remove(this);
            if (jugadors.isEmpty()) {
                sales.remove(sala);
            } else {
                enviarJugadors(jugadors);
            }
            sala = null;
        }

        void enviarJugadors(List<Jugador> jugadors) {
            List<String> noms = new ArrayList<String>();
            for (Jugador jugador : jugadors) {
                noms.add(jugador.nom);
            }
            String llista = "JugadorsSala:" + String.join(",", noms);
            for (Jugador jugador : jugadors) {
                jugador.enviar(llista);
            }
        }

        // A player in no room sends nowhere.
        void enviarSala(String missatge, boolean tambeAlRemitent) {
            if (sala == null) {
                return;
            }
            for (Jugador jugador : sales.get(sala)) {
                if (tambeAlRemitent || jugador != this) {
                    jugador.enviar(missatge);
                }
            }
        }

        void enviar(String missatge) {
            try {
                OutputStream sortida = socket.getOutputStream();
                sortida.write((missatge + "\n").getBytes(StandardCharsets.UTF_8));
                sortida.flush();
            } catch (IOException e) {
                System.out.println("No s'ha pogut enviar a " + nom + ": " + e.getMessage());
            }
        }
    }
}
