// Stand-in de los servicios web de la app (ETNWSConsumer, ServiceBridge/AddCelBridge, Vitamedica), que no se
// pueden tener aquí, y de la pasarela de pago ProcomETN (envio.jsp, regreso.jsp), un servicio de cobro cuyo
// stand-in siempre responde "no pagado". Servidor HTTPS en 127.0.0.1:8080 que enruta por el último segmento de la
// URL, lee los parámetros del query string y de un cuerpo form-encoded, responde JSON y guarda su estado en
// memoria. Datos: stubs/etn-datos.txt (otro con -Dstub.datos=ruta). Su certificado, para los nombres de
// stubs/hosts, lo genera keytool en target/stub-tls.p12 (otro con -Dstub.tls=ruta) si no existe; quien lo llame lo
// toma como almacén de confianza (-Djavax.net.ssl.trustStore=..., clave "stubtls"). Solo JDK.
// Uso: java stubs/java/com/alretia/etn/stubs/StubServer.java   (desde la raíz del repositorio)
package com.alretia.etn.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ThreadLocalRandom;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

	record Parada(String clave, int min, double tarifa) {}

	record Ruta(List<Parada> paradas, int iva) {
		int idx(String k) {
			for (int i = 0; i < paradas.size(); i++)
				if (paradas.get(i).clave().equals(k)) return i;
			return -1;
		}
		boolean sirve(String o, String d) { int i = idx(o); return i >= 0 && idx(d) > i; }
		Parada parada(String k) { return paradas.get(idx(k)); }
	}

	record Servicio(String clave, String desc, String empresa, String bus, double factor) {}

	record Tipo(String clave, String etiqueta, double factor) {}

	record Corrida(String clave, Ruta ruta, LocalTime hora, Servicio serv) {
		LocalDateTime salida(LocalDate f, String k) { return f.atTime(hora).plusMinutes(ruta.parada(k).min()); }
		double tarifa(String o, String d, Tipo t) {
			return Math.round((ruta.parada(d).tarifa() - ruta.parada(o).tarifa()) * serv.factor() * t.factor());
		}
		List<String> celdas() { return celdas.get(serv.bus()); }
		List<String> asientos() { return celdas().stream().filter(x -> !x.contains("000")).map(StubServer::asiento).toList(); }
	}

	static class Usuario {
		long id;
		String login, pass, nombre, email;
		boolean temporal;
	}

	/** Tramo apartado (o vendido) de un viaje: asientos de una corrida en una fecha. */
	static class Reserva {
		long idViaje, usuario, autorizacion, folio;
		Corrida c;
		LocalDate f;
		String o, d;
		List<String> asientos, nombres = new ArrayList<>();
		List<Tipo> tipos = new ArrayList<>();
		boolean es(Corrida x, LocalDate y) { return c == x && f.equals(y); }
	}

	record Compra(long usuario, LocalDate fecha, String concepto, double monto) {}

	static final DateTimeFormatter DDMMYYYY = DateTimeFormatter.ofPattern("ddMMyyyy"), DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy"),
			HM = DateTimeFormatter.ofPattern("HH:mm");
	static final Map<String, String> ciudades = new LinkedHashMap<>(), conf = new HashMap<>(), versiones = new HashMap<>();
	static final Map<String, Ruta> rutas = new LinkedHashMap<>();
	static final Map<String, Servicio> servicios = new HashMap<>();
	static final Map<String, Corrida> corridas = new LinkedHashMap<>();
	static final Map<String, List<String>> celdas = new HashMap<>();
	static final Map<String, int[]> filas = new HashMap<>();
	static final Map<String, List<Object>> catalogos = new HashMap<>();
	static final List<Tipo> tipos = new ArrayList<>();
	static final List<Usuario> usuarios = new ArrayList<>();
	static final Map<Long, List<Reserva>> apartados = new HashMap<>();
	static final List<Reserva> vendidas = new ArrayList<>();
	static final List<Compra> compras = new ArrayList<>();
	static long secuencia, folio;
	static HttpServer servidor;

	public static void main(String[] args) {
		start();
	}

	/** Arranca el servidor (una sola vez); si el puerto ya lo tiene otro proceso, se usa ese. */
	public static synchronized void start() {
		if (servidor != null) return;
		try {
			cargar();
			HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
			s.setHttpsConfigurator(new HttpsConfigurator(contextoTls()));
			s.createContext("/", StubServer::atender);
			s.start();
			servidor = s;
			System.out.println("[stub] escuchando en https://127.0.0.1:8080");
		} catch (BindException e) {
			System.out.println("[stub] el puerto 8080 ya está en uso: se usa el servidor que ya escucha ahí");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** TLS con el certificado del stub; si falta, keytool lo genera para los nombres de stubs/hosts. */
	static SSLContext contextoTls() throws IOException {
		Path almacen = Path.of(System.getProperty("stub.tls", "target/stub-tls.p12"));
		char[] clave = "stubtls".toCharArray();
		try {
			if (!Files.exists(almacen)) {
				Files.createDirectories(almacen.toAbsolutePath().getParent());
				StringBuilder nombres = new StringBuilder("SAN=ip:127.0.0.1");
				for (String l : Files.readAllLines(Path.of("stubs/hosts")))
					if (!l.startsWith("#"))
						for (String nombre : l.trim().split("\\s+"))
							if (!nombre.isEmpty() && !nombre.equals("127.0.0.1"))
								nombres.append(",dns:").append(nombre);
				Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
						"-keystore", almacen.toString(), "-storetype", "PKCS12", "-storepass", "stubtls", "-alias", "stub", "-keyalg", "RSA",
						"-keysize", "2048", "-validity", "3650", "-dname", "CN=stub", "-ext", nombres.toString()).inheritIO().start();
				if (p.waitFor() != 0) throw new IOException("keytool no pudo generar " + almacen);
			}
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = Files.newInputStream(almacen)) {
				ks.load(in, clave);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, clave);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), null, null);
			return tls;
		} catch (GeneralSecurityException | InterruptedException e) {
			throw new IOException(e);
		}
	}

	public static synchronized void stop() {
		if (servidor != null) {
			servidor.stop(0);
			servidor = null;
		}
	}

	// ------------------------------------------------------------------ datos

	static void cargar() throws IOException {
		for (Collection<?> c : List.of(ciudades.keySet(), conf.keySet(), versiones.keySet(), rutas.keySet(), servicios.keySet(), corridas.keySet(),
				celdas.keySet(), filas.keySet(), catalogos.keySet(), tipos, usuarios, apartados.keySet(), vendidas, compras))
			c.clear();
		secuencia = 0;
		folio = 100000;
		List<String[]> ventas = new ArrayList<>();
		for (String l : Files.readAllLines(Path.of(System.getProperty("stub.datos", "stubs/etn-datos.txt")))) {
			if (l.isBlank() || l.startsWith("#")) continue;
			String[] c = l.split("\\|", -1);
			switch (c[0]) {
				case "ciudad" -> ciudades.put(c[1], c[2]);
				case "ruta" -> {
					List<Parada> ps = new ArrayList<>();
					for (String p : c[3].split(",")) {
						String[] x = p.split(":");
						ps.add(new Parada(x[0], Integer.parseInt(x[1]), Double.parseDouble(x[2])));
					}
					rutas.put(c[1], new Ruta(ps, Integer.parseInt(c[2])));
				}
				case "servicio" -> servicios.put(c[1], new Servicio(c[1], c[2], c[3], c[4], Double.parseDouble(c[5])));
				case "corrida" -> corridas.put(c[1], new Corrida(c[1], rutas.get(c[2]), LocalTime.parse(c[3]), servicios.get(c[4])));
				case "tarifa" -> tipos.add(new Tipo(c[1], c[2], Double.parseDouble(c[3])));
				case "autobus" -> {
					celdas.computeIfAbsent(c[1], k -> new ArrayList<>()).addAll(List.of(c[3].trim().split("\\s+")));
					int[] f = filas.computeIfAbsent(c[1], k -> new int[2]);
					f[0]++;
					if (c[2].equals("2")) f[1]++;
				}
				case "usuario" -> {
					Usuario u = new Usuario();
					u.id = Long.parseLong(c[1]);
					u.login = c[2];
					u.pass = c[3];
					u.nombre = c[4];
					u.email = c[5];
					u.temporal = c[6].equals("1");
					usuarios.add(u);
				}
				case "venta" -> ventas.add(c);
				case "catalogo" -> catalogos.computeIfAbsent(c[1], k -> new ArrayList<>()).add(obj("descripcion", c[3], "clave", c[2]));
				case "version" -> versiones.put(c[1] + "|" + c[2], c[3]);
				case "conf" -> conf.put(c[1], c[2]);
				default -> System.out.println("[stub] línea desconocida en los datos: " + l);
			}
		}
		for (String[] v : ventas) {
			LocalDate f = v[2].equals("mesAnterior") ? YearMonth.now().minusMonths(1).atDay(15) : LocalDate.now().minusDays(Long.parseLong(v[2]));
			Map<String, String> p = new HashMap<>(Map.of("idUsuario", "" + buscar(u -> u.login.equals(v[1])).id, "idViaje", "" + ++secuencia,
					"corrida", v[3], "origen", v[4], "destino", v[5], "fecha", f.format(DDMMYYYY), "asientos", v[6], "nombres", v[7]));
			p.put("numAdulto", "" + v[6].split(",").length);
			Object r = reservar(p, false).get("descError");
			if (!"".equals(r)) throw new IllegalStateException("venta precargada inválida: " + String.join("|", v) + ": " + r);
			confirmar(secuencia, true, 800000 + secuencia, f);
		}
	}

	// ------------------------------------------------------------------ HTTP

	static void atender(HttpExchange ex) throws IOException {
		try {
			String ruta = ex.getRequestURI().getPath(), seg = ruta.substring(ruta.lastIndexOf('/') + 1);
			Object r;
			try {
				Map<String, String> p = parametros(ex);
				System.out.println("[stub] " + seg + " " + p);
				r = responder(seg, p, ex);
			} catch (RuntimeException e) {
				e.printStackTrace();
				r = obj("error", "500", "descripcion", "Error interno: " + e);
			}
			String cuerpo = r == null ? "No encontrado: " + seg : r instanceof String s ? s : json(r);
			ex.getResponseHeaders().set("Content-Type", (r instanceof Map ? "application/json" : r == null ? "text/plain" : "text/html") + "; charset=UTF-8");
			byte[] b = cuerpo.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(r == null ? 404 : ex.getResponseHeaders().containsKey("Location") ? 302 : 200, b.length);
			ex.getResponseBody().write(b);
		} finally {
			ex.close();
		}
	}

	static Map<String, String> parametros(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<>();
		String tipo = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
		Charset cs = tipo.contains("charset=") ? Charset.forName(tipo.substring(tipo.indexOf("charset=") + 8).split(";")[0].trim()) : StandardCharsets.UTF_8;
		decodificar(p, ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
		if (!tipo.contains("multipart")) decodificar(p, new String(ex.getRequestBody().readAllBytes(), cs), cs);
		return p;
	}

	static void decodificar(Map<String, String> p, String s, Charset cs) {
		if (s != null)
			for (String par : s.split("&"))
				if (!par.isEmpty()) {
					int i = par.indexOf('=');
					p.put(URLDecoder.decode(i < 0 ? par : par.substring(0, i), cs), i < 0 ? "" : URLDecoder.decode(par.substring(i + 1), cs));
				}
	}

	static Object responder(String seg, Map<String, String> p, HttpExchange ex) {
		switch (seg) {
			case "ObtenerOrigenes": {
				List<Object> l = new ArrayList<>();
				ciudades.forEach((k, v) -> {
					if (rutas.values().stream().anyMatch(r -> r.idx(k) >= 0 && r.idx(k) < r.paradas().size() - 1)) l.add(obj("descripcion", v, "clave", k));
				});
				return obj("lista", l);
			}
			case "ObtenerDestinos": {
				List<Object> l = new ArrayList<>();
				ciudades.forEach((k, v) -> {
					if (rutas.values().stream().anyMatch(r -> r.sirve(p.get("origen"), k))) l.add(obj("descripcionDestino", v, "claveDestino", k));
				});
				return obj("listaDestinos", l);
			}
			case "ObtenerCorridas":
				return corridas(p);
			case "ConsultarItinerario": {
				Corrida c = corridas.get(p.get("corrida"));
				LocalDate f = fecha(p.get("fecha"));
				List<Object> l = new ArrayList<>();
				if (c == null || f == null)
					l.add(obj("oficina", "", "fechaSalida", "", "horaSalida", "", "errorNumero", 1, "errorCadena", "No existe la corrida o la fecha es inválida"));
				else
					for (Parada pa : c.ruta().paradas().subList(Math.max(0, c.ruta().idx(p.get("origen"))), c.ruta().paradas().size())) {
						LocalDateTime s = c.salida(f, pa.clave());
						l.add(obj("oficina", ciudades.get(pa.clave()), "fechaSalida", s.toLocalDate().toString(), "horaSalida", s.format(HM), "errorNumero", 0, "errorCadena", ""));
					}
				return obj("listaItinerarios", l);
			}
			case "ClienteGeneraSecuencia":
				return obj("secuencia", ++secuencia);
			case "ConsultarDiagrama": {
				Corrida c = corridas.get(p.get("corrida"));
				if (c == null || fecha(p.get("fecha")) == null) return obj("numError", 1, "descError", "No existe el diagrama de la corrida solicitada");
				int[] f = filas.get(c.serv().bus());
				return obj("diagramaAutobus", c.celdas(), "numFilas", "" + f[0], "numFilasArriba", "" + f[1], "numError", 1111, "descError", "",
						"numAsientos", c.asientos().size());
			}
			case "ConsultarOcupacion": {
				Corrida c = corridas.get(p.get("corrida"));
				LocalDate f = fecha(p.get("fecha"));
				if (c == null || f == null) return obj("asientos", List.of(), "codigoError", "01", "descripcionError", "No existe la corrida solicitada");
				Set<String> oc = ocupados(c, f);
				return obj("asientos", c.asientos().stream().map(a -> oc.contains(a) ? "1" : "0").toList(), "codigoError", "00", "descripcionError", "");
			}
			case "ConsultarReservacion":
				return reservar(p, true);
			case "ConfirmacionVenta":
				return confirmar((long) num(p.get("idViaje")), "true".equals(p.get("success")), (long) num(p.get("autorizacion")), LocalDate.now());
			case "ConsultaBoletoEtn":
				return boletos(p);
			case "envio.jsp": {
				String url = "https://pagos.example:8080/ProcomETN/regreso.jsp?idViaje=" + (long) num(p.get("idViaje")) + "&autorizacion=0&success=false";
				ex.getResponseHeaders().set("Location", url);
				return "<html><body><p>Pago no realizado.</p><a href=\"" + url + "\">Regresar al comercio</a></body></html>";
			}
			case "regreso.jsp":
				return "<html><body><p>" + ("true".equals(p.get("success")) ? "Pago aprobado. Autorización " + (long) num(p.get("autorizacion")) : "Pago no realizado")
						+ ". Viaje " + (long) num(p.get("idViaje")) + "</p></body></html>";
			case "adc_userLogin.jsp": {
				Usuario u = buscar(x -> x.login.equals(p.get("login")));
				if (u == null || !u.pass.equals(p.get("password"))) return resp("1", "Usuario o contraseña incorrectos");
				if (u.temporal) return resp("2", "Debe cambiar su contraseña");
				if (u.email.isEmpty()) return resp("3", "Actualice sus datos|" + u.id);
				return resp("0", "Bienvenido " + u.nombre + "|" + u.id);
			}
			case "adc_userInsert.jsp": {
				if (vacio(p.get("login")) || vacio(p.get("password"))) return resp("1", "Faltan el usuario o la contraseña");
				if (buscar(x -> x.login.equals(p.get("login"))) != null) return resp("1", "El usuario ya existe");
				Usuario u = new Usuario();
				u.id = usuarios.stream().mapToLong(x -> x.id).max().orElse(0) + 1;
				u.login = p.get("login");
				u.pass = p.get("password");
				u.nombre = Objects.toString(p.get("nombre"), "");
				u.email = Objects.toString(p.get("email"), "");
				usuarios.add(u);
				return resp("0", "Usuario registrado");
			}
			case "adc_userPasswordUpdate.jsp": {
				Usuario u = buscar(x -> x.login.equals(p.get("login")) && x.pass.equals(p.get("password")));
				if (u == null) return resp("1", "Usuario o contraseña incorrectos");
				if (vacio(p.get("newPassword"))) return resp("1", "Falta la contraseña nueva");
				u.pass = p.get("newPassword");
				u.temporal = false;
				return resp("0", "Contraseña actualizada");
			}
			case "adc_userPasswordUpdateMail.jsp": {
				Usuario u = buscar(x -> ("" + x.id).equals(p.get("idUsuario")));
				if (u == null) return resp("1", "Usuario no encontrado");
				if (vacio(p.get("newPassword")) || vacio(p.get("email"))) return resp("1", "Faltan la contraseña o el correo");
				u.pass = p.get("newPassword");
				u.email = p.get("email");
				u.temporal = false;
				return resp("0", "Datos actualizados");
			}
			case "adc_RecoveryUP.jsp": {
				if (vacio(p.get("email"))) return obj("resultado", "-1");
				Usuario u = buscar(x -> x.email.equalsIgnoreCase(p.get("email").trim()));
				if (u == null) return obj("resultado", "-2");
				u.pass = "T" + ThreadLocalRandom.current().nextInt(100000, 1000000);
				u.temporal = true;
				System.out.println("[stub correo] Para: " + u.email + " | Asunto: Recuperación de cuenta | Usuario: " + u.login + " | Contraseña temporal: " + u.pass);
				return obj("resultado", "0");
			}
			case "adc_getUserPurchases.jsp": {
				LocalDate hoy = LocalDate.now();
				YearMonth mes = YearMonth.from(hoy);
				String per = Objects.toString(p.get("periodo"), "hoy");
				List<Object> l = new ArrayList<>();
				for (int i = compras.size() - 1; i >= 0; i--) {
					Compra c = compras.get(i);
					LocalDate f = c.fecha();
					if (("" + c.usuario()).equals(p.get("idUsuario")) && switch (per) {
						case "semana" -> !f.isBefore(hoy.minusDays(6)) && !f.isAfter(hoy);
						case "mes" -> YearMonth.from(f).equals(mes);
						case "mesAnterior" -> YearMonth.from(f).equals(mes.minusMonths(1));
						default -> f.equals(hoy);
					})
						l.add(obj("concepto", c.concepto(), "fecha", f.format(DMY), "monto", String.format(Locale.US, "%.2f", c.monto())));
				}
				return obj("compras", l);
			}
			case "adc_getBanks.jsp":
				return obj("bancos", catalogos.getOrDefault("bancos", List.of()));
			case "adc_getCardType.jsp":
				return obj("tarjetas", catalogos.getOrDefault("tarjetas", List.of()));
			case "adc_getEstados.jsp":
				return obj("estados", catalogos.getOrDefault("estados", List.of()));
			case "adc_getEstadoCivil.jsp":
				return obj("estados", catalogos.getOrDefault("estadoCivil", List.of()));
			case "getVersion": {
				String v = versiones.get(p.get("idApp") + "|" + p.get("idPlataforma"));
				return v == null ? obj("version", "", "error", "1", "descripcion", "Aplicación no registrada")
						: obj("version", v, "idApp", p.get("idApp"), "idPlataforma", p.get("idPlataforma"));
			}
			default:
				return null;
		}
	}

	// ------------------------------------------------------------------ viajes

	static Map<String, Object> corridas(Map<String, String> p) {
		String o = p.get("origen"), d = p.get("destino");
		LocalDate f = fecha(p.get("fechaIni"));
		int pasajeros = (int) p.entrySet().stream().filter(e -> e.getKey().startsWith("num")).mapToDouble(e -> num(e.getValue())).sum();
		String error = f == null ? "La fecha de salida no es válida" : f.isBefore(LocalDate.now()) ? "La fecha de salida ya pasó" : null;
		List<Object> l = new ArrayList<>();
		int iva = 0;
		boolean hayRuta = false;
		if (error == null)
			for (Corrida c : corridas.values())
				if (c.ruta().sirve(o, d)) {
					hayRuta = true;
					iva = c.ruta().iva();
					int libres = c.asientos().size() - ocupados(c, f).size();
					if (libres < pasajeros) continue;
					LocalDateTime s = c.salida(f, o), ll = c.salida(f, d);
					Map<String, Object> m = obj("tarifa", c.tarifa(o, d, tipos.get(0)), "dispGeneral", libres, "dispNinos", libres, "dispInsen", libres,
							"dispEstudiante", libres, "dispMaestro", libres, "dispPromo", 0, "tarifaPromo", 0, "dispPaisano", 0, "tarifaProgPaisano", 0,
							"porcentajeTramoFrontera", 0, "cupoAutobus", c.asientos().size(), "errorNumero", 0, "errorCadena", "", "fechaDesfaza", "",
							"cveDestino", d, "moneda", "MXN", "tipoLectura", "", "corrida", c.clave(), "oficinaFrontera", "", "secuencia", ll.format(HM),
							"anden", "", "tipoItinerario", c.ruta().idx(d) - c.ruta().idx(o) > 1 ? "ESCALAS" : "DIRECTO", "tipoCorrida", c.serv().clave(),
							"servicio", c.serv().clave(), "cveCtl", "", "ubicacion", ciudades.get(o), "empresaCorrida", c.serv().empresa(), "sala", "",
							"destino", ciudades.get(d), "fechaLlegada", ll.toLocalDate().toString(), "fechaInicial", s.toLocalDate().toString(),
							"horaCorrida", s.format(HM), "detServicio", c.serv().desc(), "iva", iva);
					for (Tipo t : tipos) m.put("tarifa" + t.clave(), c.tarifa(o, d, t));
					l.add(m);
				}
		if (l.isEmpty())
			l.add(obj("errorNumero", 1, "errorCadena", error != null ? error : hayRuta ? "No hay corridas con lugares suficientes en esa fecha"
					: "No hay servicio entre el origen y el destino elegidos"));
		return obj("iva", iva, "listaCorridas", l);
	}

	static Set<String> ocupados(Corrida c, LocalDate f) {
		Set<String> s = new HashSet<>();
		List<Reserva> todas = new ArrayList<>(vendidas);
		apartados.values().forEach(todas::addAll);
		for (Reserva r : todas)
			if (r.es(c, f)) s.addAll(r.asientos);
		return s;
	}

	/** Aparta los asientos de un tramo para el viaje idViaje y el usuario; responde el importe calculado con las tarifas de la corrida. */
	static Map<String, Object> reservar(Map<String, String> p, boolean soloFuturas) {
		Corrida c = corridas.get(p.get("corrida"));
		LocalDate f = fecha(p.get("fecha"));
		String o = p.get("origen"), d = p.get("destino");
		if (c == null || f == null || !c.ruta().sirve(o, d) || soloFuturas && f.isBefore(LocalDate.now())) return error(1, "No existe la corrida solicitada");
		Usuario u = buscar(x -> ("" + x.id).equals(p.get("idUsuario")));
		if (u == null) return error(2, "Usuario no registrado");
		Reserva r = new Reserva();
		r.idViaje = (long) num(p.get("idViaje"));
		r.usuario = u.id;
		r.c = c;
		r.f = f;
		r.o = o;
		r.d = d;
		r.asientos = lista(p.get("asientos")).stream().map(StubServer::asiento).toList();
		List<String> nombres = lista(p.get("nombres"));
		for (Tipo t : tipos)
			for (int i = (int) num(p.get("num" + t.clave())); i > 0; i--) r.tipos.add(t);
		for (int i = 0; i < r.asientos.size(); i++) r.nombres.add(i < nombres.size() ? nombres.get(i) : "");
		if (r.asientos.isEmpty() || r.asientos.size() != r.tipos.size()) return error(3, "El número de asientos no coincide con el de pasajeros");
		if (new HashSet<>(r.asientos).size() < r.asientos.size()) return error(4, "Hay asientos repetidos");
		List<Reserva> l = apartados.computeIfAbsent(r.idViaje, k -> new ArrayList<>());
		l.removeIf(x -> x.es(c, f));
		Set<String> oc = ocupados(c, f);
		for (String a : r.asientos) {
			if (!c.asientos().contains(a)) return error(5, "El asiento " + a + " no existe en el autobús");
			if (oc.contains(a)) return error(6, "El asiento " + a + " ya está ocupado");
		}
		l.add(r);
		return obj("numError", 0, "descError", "", "importeTotal", importe(r));
	}

	static double importe(Reserva r) {
		return r.tipos.stream().mapToDouble(t -> r.c.tarifa(r.o, r.d, t)).sum();
	}

	/** Pagado: los tramos apartados del viaje se vuelven boletos y una compra; no pagado: se liberan. */
	static Map<String, Object> confirmar(long idViaje, boolean pagado, long autorizacion, LocalDate fecha) {
		List<Reserva> l = apartados.remove(idViaje);
		if (l == null || l.isEmpty()) return error(1, "No existe la reservación " + idViaje);
		if (!pagado) return obj("numError", 0, "descError", "Venta cancelada");
		StringJoiner concepto = new StringJoiner(", ", "Boletos ", "");
		for (Reserva r : l) {
			r.autorizacion = autorizacion;
			r.folio = folio;
			folio += r.asientos.size();
			vendidas.add(r);
			concepto.add(ciudades.get(r.o) + " - " + ciudades.get(r.d));
		}
		compras.add(new Compra(l.get(0).usuario, fecha, concepto.toString(), l.stream().mapToDouble(StubServer::importe).sum()));
		return obj("numError", 0, "descError", "Venta confirmada");
	}

	static Map<String, Object> boletos(Map<String, String> p) {
		List<Object> l = new ArrayList<>();
		int iva = 0;
		for (Reserva r : vendidas)
			if ("C".equals(p.get("modulo")) && ("" + r.usuario).equals(p.get("idBusqueda")))
				for (int i = 0; i < r.asientos.size(); i++) {
					LocalDateTime s = r.c.salida(r.f, r.o);
					iva = Math.max(iva, r.c.ruta().iva());
					l.add(obj("autBanco", r.autorizacion, "nit", r.folio + i, "nombre", r.nombres.get(i), "importe", r.c.tarifa(r.o, r.d, r.tipos.get(i)),
							"origen", ciudades.get(r.o), "destino", ciudades.get(r.d), "fecha", s.format(DMY), "hora", s.format(HM), "operacion", "" + r.idViaje,
							"afiliacion", conf.getOrDefault("afiliacion", ""), "asiento", r.asientos.get(i), "tipoAsiento", r.tipos.get(i).etiqueta(),
							"tipoViaje", r.c.serv().desc()));
				}
		return obj("iva", iva, "listaBoletos", l);
	}

	// ------------------------------------------------------------------ utilerías

	static String asiento(String celda) {
		return celda.replace("T", "").trim();
	}

	static List<String> lista(String s) {
		return s == null || s.isBlank() ? List.of() : Arrays.stream(s.split("[,|]")).map(String::trim).toList();
	}

	static LocalDate fecha(String s) {
		try {
			return s.contains("-") ? LocalDate.parse(s.trim()) : LocalDate.parse(s.replace("/", "").trim(), DDMMYYYY);
		} catch (RuntimeException e) {
			return null;
		}
	}

	static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static boolean vacio(String s) {
		return s == null || s.isBlank();
	}

	static Usuario buscar(java.util.function.Predicate<Usuario> cond) {
		return usuarios.stream().filter(cond).findFirst().orElse(null);
	}

	static Map<String, Object> resp(String error, String descripcion) {
		return obj("error", error, "descripcion", descripcion);
	}

	static Map<String, Object> error(int num, String desc) {
		return obj("numError", num, "descError", desc);
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static String json(Object o) {
		if (o == null) return "null";
		if (o instanceof Number || o instanceof Boolean) return o.toString();
		if (o instanceof Map<?, ?> m) {
			StringJoiner j = new StringJoiner(",", "{", "}");
			m.forEach((k, v) -> j.add(json(k) + ":" + json(v)));
			return j.toString();
		}
		if (o instanceof Collection<?> c) {
			StringJoiner j = new StringJoiner(",", "[", "]");
			c.forEach(v -> j.add(json(v)));
			return j.toString();
		}
		StringBuilder b = new StringBuilder("\"");
		for (char ch : o.toString().toCharArray())
			b.append(ch == '"' || ch == '\\' ? "\\" + ch : ch < 0x20 ? String.format("\\u%04x", (int) ch) : String.valueOf(ch));
		return b.append('"').toString();
	}
}
