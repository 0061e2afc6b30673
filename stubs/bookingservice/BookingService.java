// Stand-in for the booking service (shared/SOAP.md), which can't be had here: a JDK-only SOAP 1.1
// server that keeps users, routes with their 41 seats, wallets and bookings in memory, seeded from
// seed.txt beside it, and computes every answer from that state and the request.
// Start: java -cp target/classes bookingservice.BookingService <the app's host URL> [seed file]
package bookingservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BookingService implements HttpHandler {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    static class User {
        String id, userTypeId, userFullName, mobileNo, city, perms;
        BigDecimal wallet;
    }

    static class Seat {
        String id, seatNo;
        BigDecimal rate;
        boolean disabled;
    }

    static class Route {
        String busNo, routeFrom, routeTo;
        List<Seat> seats = new ArrayList<>();
    }

    static class Booking {
        String id, userId, busNo, routeFrom, routeTo, journeyDate, csName = "", csMobile = "", ticketNo = "";
        List<Seat> seats;
        BigDecimal paid = BigDecimal.ZERO;
        boolean cancelled;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Route> routes = new LinkedHashMap<>();
    final Map<String, Booking> bookings = new LinkedHashMap<>();
    final SecureRandom random = new SecureRandom();

    BookingService(Path seed) throws IOException {
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|", -1);
            if (f[0].equals("user")) {
                User u = new User();
                u.id = f[1]; u.userTypeId = f[2]; u.userFullName = f[3]; u.mobileNo = f[4]; u.city = f[5]; u.perms = f[6];
                u.wallet = new BigDecimal(f[7]);
                users.put(u.id, u);
            } else if (f[0].equals("route")) {
                Route r = new Route();
                r.busNo = f[1]; r.routeFrom = f[2]; r.routeTo = f[3];
                List<String> disabled = List.of(f[6].split(" "));
                // Seat order is the screen's: L1..L20, M, R1..R20.
                for (int i = 0; i < 41; i++) {
                    Seat s = new Seat();
                    s.id = String.valueOf(routes.size() * 41 + i + 1);
                    s.seatNo = i < 20 ? "L" + (i + 1) : i == 20 ? "M" : "R" + (i - 20);
                    s.rate = new BigDecimal(i <= 20 ? f[4] : f[5]);
                    s.disabled = disabled.contains(s.seatNo);
                    r.seats.add(s);
                }
                routes.put(r.busNo, r);
            }
        }
    }

    /** Starts the service at the URL's port and path on this machine. */
    public static HttpServer start(String url, Path seed) throws IOException {
        URI uri = URI.create(url);
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), new BookingService(seed));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args[0], Paths.get(args.length > 1 ? args[1] : "stubs/bookingservice/seed.txt"));
        System.out.println("Booking service stand-in listening at " + args[0]);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            Element envelope = dbf.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            Element operation = firstElement(firstElement(envelope));
            Map<String, String> p = new HashMap<>();
            for (Node n = operation.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    p.put(n.getLocalName(), n.getTextContent());
                }
            }
            String op = operation.getLocalName();
            body = "<" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>" + answer(op, p)
                    + "</" + op + "Result></" + op + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e))
                    + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
                + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    String answer(String op, Map<String, String> p) {
        StringBuilder rows = new StringBuilder();
        switch (op) {
            case "GetLoginDetails":
                for (User u : users.values()) {
                    if (u.mobileNo.equals(p.get("userMobile"))) {
                        row(rows, "tblUser", "id", u.id, "userTypeId", u.userTypeId, "userFullName", u.userFullName,
                                "mobileNo", u.mobileNo, "city", u.city, "perms", u.perms);
                    }
                }
                return rows.toString();
            case "RegisterCustomer": {
                String name = p.getOrDefault("userFullName", ""), mobile = p.getOrDefault("mobileNo", "");
                String city = p.getOrDefault("city", "");
                if (name.trim().isEmpty() || mobile.trim().isEmpty() || city.trim().isEmpty()) {
                    return result("0", "Name, mobile number and city are all needed.");
                }
                for (User u : users.values()) {
                    if (u.mobileNo.equals(mobile)) {
                        return result("0", "Mobile number " + mobile + " is already registered.");
                    }
                }
                User u = new User();
                u.id = String.valueOf(users.size() + 1); u.userTypeId = "3"; u.userFullName = name; u.mobileNo = mobile;
                u.city = city; u.perms = "book"; u.wallet = BigDecimal.ZERO;
                users.put(u.id, u);
                return result("1", "Registered, " + name + ". Sign in with " + mobile + ".");
            }
            case "SendOtp": {
                String otp = String.format("%04d", random.nextInt(10000));
                System.out.println("SMS to " + p.get("mobile") + ": your AsianBus OTP is " + otp);
                return row(rows, "dtOtp", "otp", otp);
            }
            case "GetRoutes":
                for (Route r : routes.values()) {
                    row(rows, "tblRoutes", "busNo", r.busNo, "routeFrom", r.routeFrom, "routeTo", r.routeTo);
                }
                return rows.toString();
            case "GetSeatDetails": {
                Route r = routes.get(p.get("busNo"));
                Set<String> booked = booked(p.get("busNo"), p.get("journeyDate"));
                for (Seat s : r == null ? List.<Seat>of() : r.seats) {
                    row(rows, "tblSeats", "id", s.id, "seatNo", s.seatNo, "seatRate", s.rate.toPlainString(), "seatStatus",
                            booked.contains(s.seatNo) ? "BOOKED" : s.disabled ? "DISABLE" : "AVAILABLE");
                }
                return rows.toString();
            }
            case "GetWalletBalance": {
                User u = users.get(p.get("userId"));
                return u == null ? "" : row(rows, "wb", "wBalance", u.wallet.toPlainString());
            }
            case "BookTicket":
                return bookTicket(p);
            case "UpdateBooking": {
                Booking b = bookings.get(p.get("bookingId"));
                if (b == null || b.cancelled) {
                    return result("0", "No such booking.");
                }
                b.csName = p.getOrDefault("csName", "");
                b.csMobile = p.getOrDefault("csMobile", "");
                b.ticketNo = p.getOrDefault("ticketNo", "");
                return result("1", "Booking " + b.id + " updated.");
            }
            case "CancelBooking": {
                Booking b = bookings.get(p.get("bookingId"));
                if (b == null || b.cancelled) {
                    return result("0", "No such booking.");
                }
                b.cancelled = true;
                User u = users.get(b.userId);
                u.wallet = u.wallet.add(b.paid);
                return result("1", "Booking " + b.id + " cancelled.");
            }
            case "GetBookingHistory":
                for (Booking b : bookings.values()) {
                    if (!b.cancelled && b.userId.equals(p.get("userId"))) {
                        row(rows, "bookingHistory", "id", b.id, "jDate", b.journeyDate, "routeFrom", b.routeFrom,
                                "routeTo", b.routeTo, "ticketNo", b.ticketNo);
                    }
                }
                return rows.toString();
            case "GetBookingDetails": {
                Booking b = bookings.get(p.get("bookingId"));
                for (Seat s : b == null ? List.<Seat>of() : b.seats) {
                    row(rows, "bookingDetails", "seatNo", s.seatNo, "seatRate", s.rate.toPlainString());
                }
                return rows.toString();
            }
            default:
                throw new IllegalArgumentException("Unknown operation " + op);
        }
    }

    String bookTicket(Map<String, String> p) {
        User u = users.get(p.get("userId"));
        Route r = routes.get(p.get("busNo"));
        if (u == null || r == null) {
            return result("0", "Unknown user or bus.");
        }
        String date = p.getOrDefault("journeyDate", "");
        Set<String> booked = booked(r.busNo, date);
        List<Seat> seats = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (String seatNo : p.getOrDefault("seatNo", "").split("#")) {
            Seat seat = null;
            for (Seat s : r.seats) {
                if (s.seatNo.equals(seatNo)) {
                    seat = s;
                }
            }
            if (seat == null || seat.disabled) {
                return result("0", "Seat " + seatNo + " can't be booked.");
            }
            if (!booked.add(seatNo)) {
                return result("0", "Seat " + seatNo + " is already booked on " + date + ".");
            }
            seats.add(seat);
            total = total.add(seat.rate);
        }
        boolean customer = u.userTypeId.equals("3");
        if (customer && u.wallet.compareTo(total) < 0) {
            return result("0", "Wallet balance " + u.wallet.toPlainString() + " is short of " + total.toPlainString() + ".");
        }
        Booking b = new Booking();
        b.id = String.valueOf(1001 + bookings.size());
        b.userId = u.id; b.busNo = r.busNo; b.routeFrom = r.routeFrom; b.routeTo = r.routeTo; b.journeyDate = date;
        b.seats = seats;
        if (customer) {
            b.paid = total;
            u.wallet = u.wallet.subtract(total);
        }
        bookings.put(b.id, b);
        return result("1", b.id);
    }

    Set<String> booked(String busNo, String date) {
        Set<String> seats = new TreeSet<>();
        for (Booking b : bookings.values()) {
            if (!b.cancelled && b.busNo.equals(busNo) && b.journeyDate.equals(date)) {
                for (Seat s : b.seats) {
                    seats.add(s.seatNo);
                }
            }
        }
        return seats;
    }

    static String result(String c1, String message) {
        return row(new StringBuilder(), "dtRes", "C1", c1, "cMsg", message);
    }

    /** Appends one row element whose children are the given field names and values. */
    static String row(StringBuilder rows, String tag, String... fields) {
        rows.append('<').append(tag).append('>');
        for (int i = 0; i < fields.length; i += 2) {
            rows.append('<').append(fields[i]).append('>').append(escape(fields[i + 1])).append("</").append(fields[i]).append('>');
        }
        return rows.append("</").append(tag).append('>').toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static Element firstElement(Element parent) {
        Node n = parent.getFirstChild();
        while (!(n instanceof Element)) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }
}
