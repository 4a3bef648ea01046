/*
 * Tests the drawing-game client by running a real loopback server socket on port 5204 and calling
 * the client's own methods directly, with no sketch window running. Before each test, connectar
 * gives the client the fields its startup would set, connects it, and accepts that one connection.
 * Test bodies then push whole lines through enviar and call gestionarMissatgesServidor once per
 * line, or set mouse and key fields and call the event handlers. They read what the client wrote
 * with rebut. Any test that checks outgoing lines must first consume the NOM line sent on
 * connecting. Paths that open a dialog are checked by expecting HeadlessException, since the tests
 * run without a display.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.HeadlessException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import processing.core.PConstants;
import processing.net.Client;

/**
 * Each test plays the game's server on loopback port 5204 and drives the client through the
 * methods that draw() and Processing's events call.
 */
public class ClientTest {

    /**
     * These four fields are shared by the helpers: the listening socket, the single accepted
     * connection, a UTF-8 line reader over it, and the client under test. connectar fills all four
     * again for every test.
     */
    ServerSocket servidor;
    Socket connexio;
    BufferedReader entrada;
    client app;

    @Before
    public void connectar() throws Exception {
        // The listener must exist before connectarServidor runs. The connection then waits in the
        // backlog until acceptar takes it.
        obrirServidor();
        app = new client();
        // What settings() and setup() set before connecting.
        app.width = 1300;
        app.height = 700;
        // With width 1300, this gives 650 + 125 = 775.
        app.rectangleX = app.width / 2 + 125;
        app.ipServidor = "127.0.0.1";
        // enConnectarEnviaElNomAleatori expects this number as six digits after "Usuari".
        app.numAleatori = app.generarNumeroAleatori();
        app.nomUsuari = "Usuari" + app.numAleatori;
        app.connectarServidor();
        acceptar();
    }

    @After
    public void tancar() throws Exception {
        app.client.stop();
        connexio.close();
        servidor.close();
    }

    void obrirServidor() throws Exception {
        // Bound only to the loopback address with a backlog of 50, so the test needs no network.
        servidor = new ServerSocket(5204, 50, InetAddress.getLoopbackAddress());
    }

    void acceptar() throws Exception {
        connexio = servidor.accept();
        // With a 5-second read timeout, rebut throws SocketTimeoutException instead of hanging
        // when the client sends nothing.
        connexio.setSoTimeout(5000);
        entrada = new BufferedReader(new InputStreamReader(connexio.getInputStream(), StandardCharsets.UTF_8));
    }

    String rebut() throws Exception {
        // Returns one line without its newline, or null once the client has closed the connection.
        return entrada.readLine();
    }

    /** Writes the text in one write and waits until the client has buffered all of it. */
    void enviar(String text) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        connexio.getOutputStream().write(bytes);
        long limit = System.currentTimeMillis() + 5000;
        // Compares bytes, not characters, so multibyte UTF-8 text is counted the same way on both
        // sides. After this wait, the next gestionarMissatgesServidor call finds the whole text
        // already buffered and does not race the network.
        while (app.client.available() < bytes.length) {
            if (System.currentTimeMillis() > limit) {
                fail("El client no ha rebut: " + text);
            }
            Thread.sleep(5);
        }
    }

    void entrarSala() throws Exception {
        // This is the server's answer to joining a room; one handler call moves the client to
        // salaCreada.
        enviar("Sala trobada:Sala1\n");
        app.gestionarMissatgesServidor();
    }

    void clic(int x, int y) {
        app.mouseX = x;
        app.mouseY = y;
        app.mouseButton = PConstants.LEFT;
        // Press followed by release, so a click inside the drawing area produces one single-point
        // LINIA when released.
        app.mousePressed();
        app.mouseReleased();
    }

    void tecla(char key) {
        app.key = key;
        app.keyPressed();
    }

    @Test
    public void enConnectarEnviaElNomAleatori() throws Exception {
        assertTrue(app.client.active());
        assertTrue(rebut().matches("NOM:Usuari\\d{6}"));
        assertEquals("menu", app.pantallaActual);
    }

    @Test(expected = HeadlessException.class)
    public void elBotoDeNomDemanaElNouNom() {
        // The name button is expected to open an input dialog, which throws here without a
        // display.
        clic(650, 200);
    }

    @Test
    public void missatgesQueArribenJuntsEsTractenUnPerCrida() throws Exception {
        enviar("Sala creada correctament:Sala1\nJugadorsSala:Anna,Pere\n");
        // Both lines are buffered, but one call handles only the first, so the player list stays
        // empty until the second call.
        app.gestionarMissatgesServidor();
        assertEquals("salaCreada", app.pantallaActual);
        assertEquals("Sala1", app.nomSalaActual);
        assertTrue(app.llistaJugadors.isEmpty());
        app.gestionarMissatgesServidor();
        assertEquals(Arrays.asList("Anna", "Pere"), app.llistaJugadors);
    }

    @Test
    public void unirSalaTrobadaObreLaSala() throws Exception {
        entrarSala();
        assertEquals("salaCreada", app.pantallaActual);
        assertEquals("Sala1", app.nomSalaActual);
    }

    @Test
    public void unErrorDelServidorMostraElDialegIElMenuEsQueda() throws Exception {
        enviar("Error:La sala Sala1 ja existeix\n");
        try {
            app.gestionarMissatgesServidor();
            fail("S'esperava el diàleg d'error");
        } catch (HeadlessException e) {
            assertEquals("menu", app.pantallaActual);
        }
    }

    @Test
    public void laLlistaDeJugadorsEsRefaSenseNomsBuits() throws Exception {
        enviar("JugadorsSala:Anna,Pere\n");
        app.gestionarMissatgesServidor();
        // The trailing comma yields an empty name. The list is rebuilt rather than appended to,
        // leaving only Anna.
        enviar("JugadorsSala:Anna,\n");
        app.gestionarMissatgesServidor();
        assertEquals(Arrays.asList("Anna"), app.llistaJugadors);
    }

    @Test
    public void dibuixarEnviaSegmentsIPintaElsRebuts() throws Exception {
        // Consumes the NOM line.
        rebut();
        // A click on the menu, outside the room, sends nothing.
        clic(650, 550);
        entrarSala();
        app.mouseButton = PConstants.LEFT;
        app.mouseX = 100;
        app.mouseY = 100;
        app.mouseDragged();
        // The first drag sent nothing and only set the start point. Backdating the last send time
        // by one second lets this second drag send its segment.
        app.ultimTempsEnviament = app.millis() - 1000;
        app.mouseX = 200;
        app.mouseY = 150;
        app.mouseDragged();
        // The format is x1,y1,x2,y2,radius,colour. A radius of 6.0 is the default brush, and
        // -16777216 is 0xFF000000 (opaque black) as a signed int.
        assertEquals("LINIA:100.0,100.0,200.0,150.0,6.0,-16777216", rebut());
        app.mouseReleased();
        // On release, the client sends the last segment from the previous point to the mouse, with
        // the end coordinates written as ints.
        assertEquals("LINIA:200.0,150.0,200,150,6.0,-16777216", rebut());
        // Outside the drawing area nothing is sent; the next line is the later click's.
        clic(650, 50);
        clic(300, 300);
        assertEquals("LINIA:300.0,300.0,300,300,6.0,-16777216", rebut());

        // The first line has only five fields and the second has a colour that is not a number;
        // both must be ignored. The third is kept, and -65536 is the 0xFFFF0000 checked below.
        enviar("LINIA:1,2,3,4,5\nLINIA:1,2,3,4,5,x\nLINIA:100.0,100.0,200.0,150.0,10.0,-65536\n");
        app.gestionarMissatgesServidor();
        app.gestionarMissatgesServidor();
        assertTrue(app.liniesRebudes.isEmpty());
        app.gestionarMissatgesServidor();
        client.Linia linia = app.liniesRebudes.get(0);
        assertEquals(200.0f, linia.fi.x, 0);
        assertEquals(10.0f, linia.radi, 0);
        assertEquals(0xFFFF0000, linia.colorLinia);
    }

    @Test
    public void pinzellIColorTriatsVanALaLinia() throws Exception {
        rebut();
        entrarSala();
        // Clicks on the toolbar row at y 40: 465 picks the 40.0 brush and 805 picks
        // paletaColors[1]. Below, 265 picks the 5.0 brush.
        clic(465, 40);
        clic(805, 40);
        clic(300, 300);
        assertEquals("LINIA:300.0,300.0,300,300,40.0," + app.paletaColors[1], rebut());
        clic(265, 40);
        clic(300, 300);
        assertTrue(rebut().endsWith(",5.0," + app.paletaColors[1]));
    }

    @Test
    public void netejaDibuixEnviaIEsborraEnRebre() throws Exception {
        rebut();
        entrarSala();
        enviar("LINIA:1,2,3,4,5,0\n");
        app.gestionarMissatgesServidor();
        // The clear button sends the user name. Only the bare EliminarDibuix coming back empties
        // liniesRebudes.
        clic(95, 660);
        assertEquals("EliminarDibuix:" + app.nomUsuari, rebut());
        enviar("EliminarDibuix\n");
        app.gestionarMissatgesServidor();
        assertTrue(app.liniesRebudes.isEmpty());
    }

    @Test
    public void cadaTeclaEnviaElText() throws Exception {
        rebut();
        // Six keys produce seven lines. Each key sends the whole text, with a space sent as "·".
        // Backspace drops the last character, and ENTER sends the text unchanged, then an empty
        // TEXT, leaving the field empty.
        for (char key : new char[] { 'g', 'a', ' ', 't', PConstants.BACKSPACE, PConstants.ENTER }) {
            tecla(key);
        }
        for (String text : new String[] { "g", "ga", "ga·", "ga·t", "ga·", "ga·", "" }) {
            assertEquals("TEXT:" + text, rebut());
        }
        assertEquals("", app.textEntrada);
        // A received TEXT replaces textEntrada outright.
        enviar("TEXT:gat\n");
        app.gestionarMissatgesServidor();
        assertEquals("gat", app.textEntrada);
    }

    @Test
    public void tornarAlMenuSurtDeLaSalaINeteja() throws Exception {
        rebut();
        entrarSala();
        enviar("LINIA:1,2,3,4,5,0\n");
        app.gestionarMissatgesServidor();
        tecla('a');
        // Consumes TEXT:a so the next read is the exit message.
        rebut();
        // The return button sends SortirSala and clears both the drawing and the text.
        clic(1205, 660);
        assertEquals("SortirSala:" + app.nomUsuari, rebut());
        assertEquals("menu", app.pantallaActual);
        assertTrue(app.liniesRebudes.isEmpty());
        assertEquals("", app.textEntrada);
    }

    @Test
    public void esReconnectaCada5SegonsIReenviaElNom() throws Exception {
        rebut();
        app.nomUsuari = "Anna";
        connexio.close();
        servidor.close();
        long limit = System.currentTimeMillis() + 5000;
        // Waits up to 5 seconds for the client to notice the closed connection.
        while (app.client.active() && System.currentTimeMillis() < limit) {
            Thread.sleep(5);
        }
        assertFalse(app.client.active());
        // Moving the reconnect time back 6 seconds, past the 5-second interval, makes the next
        // check try again.
        app.tempsReconnexio = app.millis() - 6000;
        app.comprovarEstatConnexio();
        // The attempt fails with no listener, but it replaces the client object and restarts the
        // timer.
        Client fallit = app.client;
        assertFalse(fallit.active());
        app.comprovarEstatConnexio();
        // An immediate second check does not retry, so the same failed client remains.
        assertSame(fallit, app.client);

        obrirServidor();
        app.tempsReconnexio = app.millis() - 6000;
        app.comprovarEstatConnexio();
        // After reconnecting, the client resends NOM with the current name, Anna, not the random
        // one.
        acceptar();
        assertTrue(app.client.active());
        assertEquals("NOM:Anna", rebut());
    }
}
