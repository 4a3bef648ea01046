/*
 * A Processing sketch that works as a networked drawing client. On start it asks for a server
 * address, connects on port 5204 and sends a NOM line with the user name. Each frame, draw checks
 * the connection, reads at most one newline-terminated server line and renders the screen named by
 * pantallaActual. Mouse and keyboard handlers send text commands (NOM, CreaSala, UnirSala, LINIA,
 * TEXT, SortirSala, EliminarDibuix). Server replies switch screens and fill liniesRebudes,
 * llistaJugadors and textEntrada, which carregarPantallaSala draws. The canvas shows only lines
 * that arrive in LINIA messages, so the user's own strokes appear only if the server sends them
 * back.
 */
import java.util.ArrayList;

import javax.swing.JOptionPane;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PVector;
import processing.net.Client;

public class client extends PApplet {

    /**
     * Stays null until setup connects, and is replaced by a new instance on every reconnect
     * attempt.
     */
    Client client;
    String nomUsuari = "";
    /**
     * Six-digit zero-padded string. It is rewritten on each promptNomSala call, but nomUsuari
     * keeps the value taken in setup.
     */
    String numAleatori;
    String ipServidor = "";
    String textEntrada = "";
    /**
     * Start of the stroke segment not yet sent. It is set on the first drag inside the canvas,
     * advanced after each sent segment, and set back to null on release inside the canvas.
     */
    PVector ultimPunt;
    /**
     * Sent as the fifth LINIA field, which receivers use as the stroke weight. The start value 6
     * is not one of the presets 5, 10, 20 and 40 chosen in mousePressed.
     */
    float radiPinzell = 6;
    PVector ultimPuntEnviat = null;
    int codiColor = color(0);
    /**
     * Extra hit tolerance added around the two smallest brush dots, so they stay clickable despite
     * their 5 and 10 px sizes.
     */
    float radiExtra = 10;
    ArrayList<Linia> liniesRebudes = new ArrayList<Linia>();
    /**
     * Together with intervalEnviament, this limits dragging to at most one LINIA per 250 ms.
     */
    long ultimTempsEnviament = 0;
    int intervalEnviament = 250;
    /**
     * rectangleX is set in setup once width is known, so the palette strip spans x 775 to 1075 and
     * y 20 to 60 on the 1300 px window.
     */
    float rectangleX, rectangleY = 20, rectangleWidth = 300, rectangleHeight = 40;
    /**
     * The 15 swatches share the 300 px strip, so each is 20 px wide. For example, a click at x 800
     * gives (800 - 775) / 20 = 1.25, which is index 1, red (200, 50, 50).
     */
    int[] paletaColors = {
            color(139, 69, 19),
            color(200, 50, 50), color(255, 100, 0), color(255, 255, 0), color(0, 255, 0), color(50, 200, 50),
            color(0, 255, 255), color(0, 0, 255), color(50, 50, 200), color(128, 0, 128), color(255, 0, 255),
            color(128, 128, 128),
            color(0, 0, 0), // Negre
            color(240, 240, 240), // Blanc trencat
            color(255, 255, 255) // Blanc pur
    };


    int colorUsuari = 0xFFD9B8E6;
    int colorCrearSala = 0xFFA6D8FF;
    int colorUnirSala = 0xFFBFF2C7;

    /**
     * draw and the mouse handlers branch on this string. Server replies set it to "salaCreada",
     * and the back button sets it to "menu".
     */
    String pantallaActual = "menu";
    /**
     * Because it starts at 0, the first reconnect attempt waits until millis() passes 5000.
     */
    int tempsReconnexio = 0;
    int intervalReconnexio = 5000;
    /**
     * Cleared and refilled whenever a JugadorsSala message arrives.
     */
    ArrayList<String> llistaJugadors = new ArrayList<String>();
    String nomSalaActual = "";

    PFont fontGruixuda;
    PFont fontDefault;
    
    /**
     * One received segment. radi becomes the stroke weight and colorLinia is an ARGB int like
     * those from color().
     */
    class Linia {
        PVector inici, fi;
        float radi;
        int colorLinia;

        Linia(PVector inici, PVector fi, float radi, int colorLinia) {
            this.inici = inici;
            this.fi = fi;
            this.radi = radi;
            this.colorLinia = colorLinia;
        }
    }

    /**
     * Fonts are created before the blocking IP dialog. rectangleX uses width, which settings has
     * already fixed.
     */
    public void setup() {
        frameRate(120);
        surface.setTitle("Pinturet");

        fontGruixuda = createFont("Arial Black", 64);
        fontDefault = createFont("Arial", 16);
        ipServidor = promptIpServidor();
        numAleatori = generarNumeroAleatori();
        nomUsuari = "Usuari" + numAleatori;
        // With width 1300 this gives 650 + 125 = 775.
        rectangleX = width / 2 + 125;
        // An empty result means the dialog was cancelled or held only spaces. Cancel has already
        // called exit.
        if (ipServidor.equals("")) {
            println("No s'ha proporcionat cap IP. El client no iniciarà.");
            exit();
        } else {
            connectarServidor();
        }
    }

    public void draw() {
        background(240);

        // This runs before the active test, so a reconnect that succeeds in this frame is drawn as
        // connected right away.
        comprovarEstatConnexio();

        if (client != null && client.active()) {
            // Only one queued line is processed per frame, so a burst of messages is spread over
            // the following frames.
            gestionarMissatgesServidor();

            if (pantallaActual.equals("menu")) {
                carregarMenu();
            } else if (pantallaActual.equals("crearSala")) {
                // While this screen is shown, a CreaSala line is written every frame as long as
                // the client is active.
                creaSala();
            } else if (pantallaActual.equals("unirSala")) {
                unirSala();
            } else if (pantallaActual.equals("salaCreada")) {
                carregarPantallaSala();
            }
        } else {
            mostrarMissatgeReconnexio();
        }
    }

    public void carregarMenu() {
        fill(100);
        textAlign(CENTER, CENTER);
        textSize(32);
        // dibuixarTitol switches to the heavy font and ends by restoring fontDefault for the text
        // below.
        dibuixarTitol(width / 2, 60);

        // These centres and the 300x60 size must match the mouseOverButton checks in mousePressed,
        // or clicks will miss the buttons.
        dibuixaBoto(width / 2, 200, 300, 60, colorUsuari, "Canvia el teu Nom d'Usuari", 0xFF502850);
        dibuixaBoto(width / 2, 300, 300, 60, colorCrearSala, "Crear Sala", 0xFF2B4B73);
        dibuixaBoto(width / 2, 400, 300, 60, colorUnirSala, "Unir-se a Sala", 0xFF2C4F2E);

        dibuixarLlapis(width / 2, 500);

        textSize(16);
        fill(150);
        text("Connectat com a: " + nomUsuari + "\n Servidor: " + ipServidor, width / 2, height - 50);
    }

    public void creaSala() {
        background(240);
        fill(0);
        textSize(32);
        textAlign(CENTER, CENTER);
        text("Crear Sala", width / 2, height / 2);
        if (client.active()) {
            client.write("CreaSala:Sala_" + nomUsuari + "\n");
            println("S'ha enviat la creació de la sala: Sala_" + nomUsuari);
        }
    }

    public void unirSala() {
        background(240);
        fill(0);
        textSize(32);
        textAlign(CENTER, CENTER);
        text("Unir-se a Sala", width / 2, height / 2);
    }

    public void mostrarFPS() {
        fill(0);
        textSize(16);
        textAlign(LEFT, BOTTOM);
        text("FPS: " + (int) frameRate, 10, height - 20);
    }

    /**
     * (x, y) is the button centre because rectMode is set to CENTER. The grey shadow is drawn 5 px
     * down-right first so the button covers it. rectMode is left at CENTER, and
     * carregarPantallaSala resets it.
     */
    public void dibuixaBoto(int x, int y, int w, int h, int botoColor, String textBoto, int textColor) {
        fill(200);
        rectMode(CENTER);
        rect(x + 5, y + 5, w, h, 10);
        fill(botoColor);
        stroke(0);
        rect(x, y, w, h, 10);
        fill(textColor);
        textAlign(CENTER, CENTER);
        textSize(18);
        text(textBoto, x, y);
    }

    public void dibuixarTitol(float x, float y) {
        String titol = "Pinturet online";
        int[] colorsTitol = {
                color(255, 102, 102), // Vermell pastel
                color(255, 153, 102), // Taronja
                color(153, 204, 255), // Blau cel
                color(153, 255, 153), // Verd pastel
                color(204, 153, 255), // Lila suau
                color(255, 204, 204) // Rosa pastel
        };

        textFont(fontGruixuda);
        textAlign(CENTER, CENTER);
        textSize(100);

        // Characters use a fixed 60 px pitch whatever the glyph width. The 15-character title
        // gives ampleTotal 840, so the first letter is centred at x - 420.
        float separacio = 60;
        float ampleTotal = (titol.length() - 1) * separacio;

        for (int i = 0; i < titol.length(); i++) {
            fill(0);
            // Drawing each character 25 times in black, at offsets -2 to 2 on both axes, makes an
            // outline that the coloured pass then covers.
            for (int offsetX = -2; offsetX <= 2; offsetX++) {
                for (int offsetY = -2; offsetY <= 2; offsetY++) {
                    text(titol.charAt(i), x - ampleTotal / 2 + i * separacio + offsetX, y + offsetY);
                }
            }
        }

        for (int i = 0; i < titol.length(); i++) {
            // The six colours repeat along the title through i % 6.
            fill(colorsTitol[i % colorsTitol.length]);
            text(titol.charAt(i), x - ampleTotal / 2 + i * separacio, y);
        }

        textFont(fontDefault);
    }

    /**
     * A pencil figure with a face, centred on x. Its parts reach from y - 40 to y + 130. It sets
     * rectMode back to CORNER at the end.
     */
    public void dibuixarLlapis(float x, float y) {
        rectMode(CENTER);
        fill(255, 223, 90);
        strokeWeight(1);
        rect(x, y + 50, 50, 100);
        fill(255, 182, 193);
        rect(x, y - 20, 50, 40);
        fill(200);
        rect(x, y + 10, 50, 10);
        fill(230, 180, 140);
        triangle(x - 25, y + 100, x + 25, y + 100, x, y + 130);
        fill(50);
        triangle(x - 10, y + 120, x + 10, y + 120, x, y + 130);
        fill(0);
        ellipse(x - 10, y + 30, 10, 10);
        ellipse(x + 10, y + 30, 10, 10);
        fill(255);
        ellipse(x - 8, y + 28, 3, 3);
        ellipse(x + 12, y + 28, 3, 3);
        noFill();
        stroke(0);
        strokeWeight(1);
        arc(x, y + 40, 20, 10, 0, PI);
        rectMode(CORNER);
    }

    public void mousePressed() {
        // Clicks are ignored while disconnected, so the menu buttons do nothing during
        // reconnection.
        if (client == null || !client.active()) {
            return;
        }
        if (mouseButton == LEFT) {
            if (pantallaActual.equals("menu")) {
                if (mouseOverButton(width / 2, 200, 300, 60)) {
                    nomUsuari = promptNomUsuari();
                    // promptNomUsuari never returns empty, so this sends NOM even when the user
                    // cancels and the name stays the same.
                    if (client.active() && !nomUsuari.equals("")) {
                        client.write("NOM:" + nomUsuari + "\n");
                        println("Nom actualitzat i enviat al servidor: " + nomUsuari);
                    }
                } else if (mouseOverButton(width / 2, 300, 300, 60)) {
                    String nomSala = promptNomSala();
                    if (client.active() && !nomSala.equals("")) {
                        client.write("CreaSala:" + nomSala + "\n");
                        println("S'ha enviat la creació de la sala: " + nomSala);
                    }
                } else if (mouseOverButton(width / 2, 400, 300, 60)) {
                    String nomSala = promptNomSala();
                    if (client.active() && !nomSala.equals("")) {
                        client.write("UnirSala:" + nomSala + "\n");
                        println("S'ha enviat la sol·licitud per unir-se a la sala: " + nomSala);
                    }
                }
            } else if (pantallaActual.equals("salaCreada")) {
                // This matches the "Torna al Menú" rectangle drawn at (width - 170, height - 60),
                // 150x40. SortirSala is sent before the local drawing and text are cleared.
                if (mouseX > width - 170 && mouseX < width - 20 && mouseY > height - 60 && mouseY < height - 20) {
                    pantallaActual = "menu";
                    client.write("SortirSala:" + nomUsuari + "\n");
                    liniesRebudes.clear();
                    textEntrada = "";
                    println("Tornant al menú principal...");
                } else if (mouseX > 20 && mouseX < 170 && mouseY > height - 60 && mouseY < height - 20) {
                    println("Eliminar dibuix");
                    client.write("EliminarDibuix:" + nomUsuari + "\n");
                } else if (dist(mouseX, mouseY, width / 4 - 60, 40) <= 2 + radiExtra) {
                    radiPinzell = 5;
                    println("Pinzell més petit seleccionat: Radi = 1");
                } else if (dist(mouseX, mouseY, width / 4, 40) <= 5 + radiExtra) {
                    radiPinzell = 10;
                    println("Pinzell petit seleccionat: Radi = 5");
                } else if (dist(mouseX, mouseY, width / 4 + 60, 40) <= 10) {
                    radiPinzell = 20;
                    println("Pinzell mitjà seleccionat: Radi = 10");
                } else if (dist(mouseX, mouseY, width / 4 + 140, 40) <= 20) {
                    radiPinzell = 40;
                    println("Pinzell gran seleccionat: Radi = 20");
                } else if (mouseX > rectangleX && mouseX < rectangleX + rectangleWidth && mouseY > rectangleY
                        && mouseY < rectangleY + rectangleHeight) {
                    float colorWidth = rectangleWidth / paletaColors.length;
                    int index = (int) ((mouseX - rectangleX) / colorWidth);
                    // Strict bounds keep mouseX - rectangleX below 300, so the index is at most
                    // 14. The check still guards against rounding.
                    if (index >= 0 && index < paletaColors.length) {
                        codiColor = paletaColors[index];
                    }
                }
            }
        }
    }

    public void mouseDragged() {
        if (pantallaActual.equals("salaCreada")) {
            // Strokes are accepted only inside the canvas, 20 px from the sides and 70 px from the
            // top and bottom. This keeps the toolbar and buttons out of the drawing area.
            if (mouseY > 70 && mouseY < height - 70 && mouseX > 20 && mouseX < width - 20 && mouseButton == LEFT) {
                if (ultimPunt == null) {
                    ultimPunt = new PVector(mouseX, mouseY);
                } else {
                    // Drag events inside the 250 ms window are dropped without moving ultimPunt.
                    // Each sent segment therefore spans all motion since the last send, and
                    // segments chain end to start.
                    if (millis() - ultimTempsEnviament > intervalEnviament) {
                        PVector puntFinal = new PVector(mouseX, mouseY);
                        if (client.active()) {
                            String linia = "LINIA:" + ultimPunt.x + "," + ultimPunt.y + "," + puntFinal.x + ","
                                    + puntFinal.y + "," + radiPinzell + "," + codiColor + "\n";
                            client.write(linia);
                            println("LINIA enviada: " + linia);
                        }
                        ultimPunt = puntFinal;
                        ultimTempsEnviament = millis();
                    }
                }
            }
        }
    }

    /**
     * Sends the last segment from the previous end point to the release point without waiting for
     * the timer. A click with no drag leaves ultimPunt null, so it becomes a zero-length segment
     * at the click point.
     */
    public void mouseReleased() {
        if (mouseButton == LEFT && pantallaActual.equals("salaCreada")) {
            if (mouseY > 70 && mouseY < height - 70 && mouseX > 20 && mouseX < width - 20) {
                if (ultimPunt == null) {
                    ultimPunt = new PVector(mouseX, mouseY);
                }
                // mouseX and mouseY are ints, so they are formatted as "40" while ultimPunt gives
                // "40.0". Float.parseFloat on the receiving side accepts both.
                String linia = "LINIA:" + ultimPunt.x + "," + ultimPunt.y + "," + mouseX + "," + mouseY + ","
                        + radiPinzell + "," + codiColor + "\n";
                client.write(linia);
                ultimPunt = null;
            }
        }
    }

    /**
     * Every key press, even a CODED key that changes nothing, ends by sending the whole current
     * text as a TEXT line. After Enter, that final write sends an empty TEXT line following the
     * full one.
     */
    public void keyPressed() {
        if (key == BACKSPACE) {
            if (textEntrada.length() > 0) {
                textEntrada = textEntrada.substring(0, textEntrada.length() - 1);
            }
        } else if (key == ENTER || key == RETURN) {
            println("Text enviat: " + textEntrada);
            client.write("TEXT:" + textEntrada + "\n");
            textEntrada = "";
        } else if (key == ' ') {
            // Spaces are stored as a middle dot.
            textEntrada += "·";
        } else if (key != CODED) {
            textEntrada += key;
        }
        println("Text actual: " + textEntrada);
        client.write("TEXT:" + textEntrada + "\n");
    }
    

    public String promptIpServidor() {
        while (true) {
            String ip = JOptionPane.showInputDialog(null,
                    "Servidor oficial\n203.0.113.10\n\nIntrodueix la IP del servidor",
                    "203.0.113.10");
            // On cancel, an empty string is returned so setup() stops without connecting.
            if (ip == null) {
                println("S'ha cancel·lat la introducció de la IP. El programa s'aturarà.");
                exit();
                return "";
            }
            // The emptiness check runs before trim, so input of only spaces returns "" and setup
            // then stops.
            if (!ip.isEmpty()) {
                return ip.trim();
            } else {
                JOptionPane.showMessageDialog(null, "Has de proporcionar una IP vàlida.", "Error",
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    public String promptNomSala() {
        String nomSala = JOptionPane.showInputDialog("Introdueix el nom de la sala:");
        // A new number is drawn on each call, so an empty or cancelled answer gives a new default
        // such as "Sala004217".
        numAleatori = generarNumeroAleatori();
        if (nomSala == null || nomSala.trim().equals("")) {
            nomSala = "Sala" + numAleatori;
        }
        return nomSala;
    }

    public String generarNumeroAleatori() {
        // random returns a float in [0, 1000000), so the cast gives 0 to 999999. nf pads it to six
        // digits, for example 4217 becomes "004217".
        int numero = (int) random(0, 1000000);
        return nf(numero, 6);
    }

    public boolean mouseOverButton(int x, int y, int w, int h) {
        // Bounds are strict and w / 2 uses integer division, so a click exactly on a button edge
        // does not count.
        if (mouseX > x - w / 2 && mouseX < x + w / 2 && mouseY > y - h / 2 && mouseY < y + h / 2) {
            return true;
        } else {
            return false;
        }
    }

    public void connectarServidor() {
        println("Intentant connectar al servidor a la IP: " + ipServidor);
        client = new Client(this, ipServidor, 5204);
        if (client.active()) {
            println("Connectat correctament al servidor!");
            // The name is announced at once so the server links this connection to nomUsuari.
            client.write("NOM:" + nomUsuari + "\n");
        } else {
            println("Error: No s'ha pogut connectar al servidor.");
        }
    }

    /**
     * Called every frame from draw, and the retry timer in reconnectarServidor limits how often a
     * new Client is made.
     */
    public void comprovarEstatConnexio() {
        if (client == null || !client.active()) {
            reconnectarServidor();
        }
    }

    public void mostrarMissatgeReconnexio() {
        fill(0);
        textSize(24);
        textAlign(CENTER, CENTER);
        text("Intentant connectar al servidor...", width / 2, height / 2);
    }

    /**
     * Makes at most one new Client per 5000 ms. On success only NOM is sent again, and
     * pantallaActual, liniesRebudes and nomSalaActual keep their earlier values.
     */
    public void reconnectarServidor() {
        if (millis() - tempsReconnexio > intervalReconnexio) {
            println("Intentant reconnectar...");
            client = new Client(this, ipServidor, 5204);
            tempsReconnexio = millis();
            if (client != null && client.active()) {
                println("Reconnexió exitosa!");
                client.write("NOM:" + nomUsuari + "\n");
            }
        }
    }

    public String promptNomUsuari() {
        String nom = JOptionPane.showInputDialog("Introdueix el teu nom d'usuari:");
        // A cancelled or blank answer keeps the current name.
        if (nom == null || nom.trim().equals("")) {
            nom = nomUsuari;
        }
        return nom;
    }

    public void gestionarMissatgesServidor() {
        // One line is handled per call; the rest stays buffered for the next frame.
        String missatge = client.readStringUntil('\n');
        if (missatge != null) {
            missatge = trim(missatge);
            println("Missatge del servidor: " + missatge);
            // The command is the text before the first colon, or the whole line if it has none, so
            // "EliminarDibuix" matches with or without an argument.
            String prefix = missatge.contains(":") ? missatge.split(":")[0] : missatge;

            switch (prefix) {
                case "LINIA":
                    // substring(6) removes "LINIA:". For example "10.0,20.0,30,40,6.0,-16777216"
                    // splits into six fields, and the last is color(0), black, as a signed int.
                    String[] parts = missatge.substring(6).split(",");
                    if (parts.length == 6) {
                        // A field that is not a number leaves the message out, as a wrong field
                        // count does.
                        try {
                            float x1 = Float.parseFloat(parts[0].trim());
                            float y1 = Float.parseFloat(parts[1].trim());
                            float x2 = Float.parseFloat(parts[2].trim());
                            float y2 = Float.parseFloat(parts[3].trim());
                            float radi = Float.parseFloat(parts[4].trim());
                            int colorLinia = Integer.parseInt(parts[5].trim());
                            println("Pintem linia: " + missatge);
                            liniesRebudes.add(new Linia(new PVector(x1, y1), new PVector(x2, y2), radi, colorLinia));
                        } catch (NumberFormatException e) {
                            println("Missatge de línia mal format: " + missatge);
                        }
                    } else {
                        println("Missatge de línia mal format: " + missatge);
                    }
                    break;
                case "Sala creada correctament":
                    // The room name is the text between the first and second colon, so any later
                    // colon in the name cuts it short.
                    nomSalaActual = missatge.split(":")[1].trim();
                    pantallaActual = "salaCreada";
                    break;
                case "Sala trobada":
                    nomSalaActual = missatge.split(":")[1].trim();
                    pantallaActual = "salaCreada";
                    println("S'ha entrat a la sala: " + nomSalaActual);
                    break;
                case "EliminarDibuix":
                    println("Servidor:Eliminar dibuix");
                    liniesRebudes.clear();
                    break;
                case "JugadorsSala":
                    llistaJugadors.clear();
                    // Names are comma-separated after the colon, and empty entries are dropped, so
                    // "JugadorsSala:a,,b" gives two players.
                    String[] jugadors = missatge.split(":")[1].split(",");
                    for (String jugador : jugadors) {
                        if (!jugador.equals("")) {
                            llistaJugadors.add(jugador);
                        }
                    }
                    break;
                case "TEXT":
                    // substring(5) removes "TEXT:" and keeps the rest, including any colons. It
                    // replaces what the user is typing locally.
                    textEntrada = missatge.substring(5);
                    break;
                case "Error":
                    println("Error rebut del servidor: " + missatge);
                    // The modal dialog blocks the sketch until it is closed.
                    JOptionPane.showMessageDialog(null, missatge, "Error", JOptionPane.ERROR_MESSAGE);
                    break;
                default:
                    println("Missatge desconegut rebut del servidor: " + missatge);
                    break;
            }
        }
    }

    public void carregarPantallaSala() {
        rectMode(CORNER);
        background(240);
        strokeWeight(0);
        stroke(0);

        fill(codiColor);
        // Segments are drawn in arrival order, so later lines cover earlier ones.
        for (Linia linia : liniesRebudes) {
            stroke(linia.colorLinia);
            strokeWeight(linia.radi);
            line(linia.inici.x, linia.inici.y, linia.fi.x, linia.fi.y);
        }

        stroke(0);
        strokeWeight(1);
        fill(codiColor);
        // The brush dots use the selected colour and the same centres as the hit tests in
        // mousePressed.
        ellipse(width / 4 - 60, 40, 5, 5);
        ellipse(width / 4, 40, 10, 10);
        ellipse(width / 4 + 60, 40, 20, 20);
        ellipse(width / 4 + 140, 40, 40, 40);

        strokeWeight(0);
        stroke(0);
        fill(160, 120, 160);
        rect(20 + 5, 20, 150 + 30, 40, 10);
        fill(0);
        textAlign(LEFT, CENTER);
        textSize(18);
        text("Sala: " + nomSalaActual, 20 + 10, 40);

        fill(255, 180, 180);
        rect(width - 200, 20, 150, 200, 10);
        fill(0);
        textSize(16);
        textAlign(LEFT, BOTTOM);
        text("Llista de Jugadors", width - 190, 30);
        // Player names start at y 90 and move down 20 px each. The panel ends at y 220, so names
        // past the seventh fall outside it.
        int y = 50 + 40;
        for (String jugador : llistaJugadors) {
            text(jugador, width - 190, y);
            y += 20;
        }

        // The same colorWidth as the palette hit test, so each drawn swatch matches the index a
        // click picks.
        float colorWidth = rectangleWidth / paletaColors.length;
        for (int i = 0; i < paletaColors.length; i++) {
            fill(paletaColors[i]);
            stroke(paletaColors[i]);
            rect(rectangleX + i * colorWidth, rectangleY, colorWidth, rectangleHeight);
        }

        fill(0);
        textSize(24);
        textAlign(CENTER, CENTER);
        // Shows textEntrada, which holds local typing or the last TEXT received from the server.
        text(textEntrada, width / 2, height - 50);
        textSize(16);
        text("Paraula a Endevinar", width / 2, height - 20);

        strokeWeight(1);
        fill(200, 100, 100);
        rect(width - 170, height - 60, 150, 40, 10);
        fill(0);
        textAlign(CENTER, CENTER);
        textSize(16);
        text("Torna al Menú", width - 95, height - 40);

        strokeWeight(1);
        fill(200, 100, 200);
        rect(20, height - 60, 150, 40, 10);
        fill(0);
        textAlign(CENTER, CENTER);
        textSize(16);
        text("Neteja Dibuix", 95, height - 40);
    }
    public void settings() {
        // Every layout position in the sketch is taken from this 1300x700 size through width and
        // height.
        size(1300, 700);
    }
    public static void main(String[] passedArgs) {
        // The launcher is given the sketch class name "client" plus any command-line arguments.
        String[] appletArgs = new String[] { "client" };
        if (passedArgs != null) {
            PApplet.main(PApplet.concat(appletArgs, passedArgs));
        } else {
            PApplet.main(appletArgs);
        }
    }
    

}
