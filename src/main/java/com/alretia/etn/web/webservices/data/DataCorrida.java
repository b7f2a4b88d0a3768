/*
 * Holds one corrida: every value enters through the single 40-argument constructor and there are
 * no setters, so an instance never changes after it is built. The getters expose the general and
 * per-type fares, the error number and text, the corrida's identifiers and its date and hour
 * strings.
 */
package com.alretia.etn.web.webservices.data;

/**
 * Una corrida (salida) de ObtenerCorridas, con sus tarifas por tipo de pasajero y sus lugares
 * disponibles. Un error del servicio llega como una sola corrida con errorNumero distinto de 0.
 */
public class DataCorrida {
	private double tarifa;
	private int dispEstudiante;
	private int dispInsen;
	private int dispMaestro;
	private int dispGeneral;
	private double tarifaAdulto;
	private double tarifaEstudiante;
	private double tarifaMaestro;
	private double tarifaNino;
	private double tarifaInsen;
	private int cupoAutobus;
	private int errorNumero;
	private String errorCadena;
	private int dispNinos;
	private int dispPromo;
	private double tarifaPromo;
	private int dispPaisano;
	private double tarifaProgPaisano;
	private double porcentajeTramoFrontera;
	private String fechaDesfaza;
	private String cveDestino;
	private String moneda;
	private String tipoLectura;
	private String corrida;
	private String oficinaFrontera;
	private String secuencia;
	private String anden;
	private String tipoItinerario;
	private String tipoCorrida;
	private String servicio;
	private String cveCtl;
	private String ubicacion;
	private String empresaCorrida;
	private String sala;
	private String destino;
	private String fechaLlegada;
	private String fechaInicial;
	private String horaCorrida;
	private String detServicio;
	private int iva;

	/**
	 * Arguments are positional and many neighbours share a type, so swapping two of them, e.g.
	 * tarifaNino and tarifaInsen, still compiles and silently exchanges the values; callers must
	 * keep this exact order.
	 */
	public DataCorrida(double tarifa, int dispEstudiante, int dispInsen, int dispMaestro,
			int dispGeneral, double tarifaAdulto, double tarifaEstudiante, double tarifaMaestro,
			double tarifaNino, double tarifaInsen, int cupoAutobus, int errorNumero,
			String errorCadena, int dispNinos, int dispPromo, double tarifaPromo,
			int dispPaisano, double tarifaProgPaisano, double porcentajeTramoFrontera, String fechaDesfaza,
			String cveDestino, String moneda, String tipoLectura, String corrida,
			String oficinaFrontera, String secuencia, String anden, String tipoItinerario,
			String tipoCorrida, String servicio, String cveCtl, String ubicacion,
			String empresaCorrida, String sala, String destino, String fechaLlegada,
			String fechaInicial, String horaCorrida, String detServicio, int iva) {
		// Values are stored as given, with no checks or defaults, so a null string or a negative
		// count comes back unchanged from its getter.
		this.tarifa = tarifa;
		this.dispEstudiante = dispEstudiante;
		this.dispInsen = dispInsen;
		this.dispMaestro = dispMaestro;
		this.dispGeneral = dispGeneral;
		this.tarifaAdulto = tarifaAdulto;
		this.tarifaEstudiante = tarifaEstudiante;
		this.tarifaMaestro = tarifaMaestro;
		this.tarifaNino = tarifaNino;
		this.tarifaInsen = tarifaInsen;
		this.cupoAutobus = cupoAutobus;
		this.errorNumero = errorNumero;
		this.errorCadena = errorCadena;
		this.dispNinos = dispNinos;
		this.dispPromo = dispPromo;
		this.tarifaPromo = tarifaPromo;
		this.dispPaisano = dispPaisano;
		this.tarifaProgPaisano = tarifaProgPaisano;
		this.porcentajeTramoFrontera = porcentajeTramoFrontera;
		this.fechaDesfaza = fechaDesfaza;
		this.cveDestino = cveDestino;
		this.moneda = moneda;
		this.tipoLectura = tipoLectura;
		this.corrida = corrida;
		this.oficinaFrontera = oficinaFrontera;
		this.secuencia = secuencia;
		this.anden = anden;
		this.tipoItinerario = tipoItinerario;
		this.tipoCorrida = tipoCorrida;
		this.servicio = servicio;
		this.cveCtl = cveCtl;
		this.ubicacion = ubicacion;
		this.empresaCorrida = empresaCorrida;
		this.sala = sala;
		this.destino = destino;
		this.fechaLlegada = fechaLlegada;
		this.fechaInicial = fechaInicial;
		this.horaCorrida = horaCorrida;
		this.detServicio = detServicio;
		this.iva = iva;
	}

	/**
	 * tarifa is kept apart from the per-type fares below; this class never relates or combines
	 * them.
	 */
	public double getTarifa() {
		return tarifa;
	}

	/**
	 * The per-type fares are doubles, like GetReservacionWSClient's tarifa setters, so they pass
	 * to those setters without conversion.
	 */
	public double getTarifaAdulto() {
		return tarifaAdulto;
	}

	public double getTarifaEstudiante() {
		return tarifaEstudiante;
	}

	public double getTarifaMaestro() {
		return tarifaMaestro;
	}

	public double getTarifaNino() {
		return tarifaNino;
	}

	public double getTarifaInsen() {
		return tarifaInsen;
	}

	/**
	 * Returned as an int, unlike DataItinerario, which keeps its error number as a String.
	 */
	public int getErrorNumero() {
		return errorNumero;
	}

	public String getErrorCadena() {
		return errorCadena;
	}

	/**
	 * corrida and tipoCorrida are strings, the same type that GetReservacionWSClient's setCorrida
	 * and setTipoCorrida take.
	 */
	public String getCorrida() {
		return corrida;
	}

	public String getSecuencia() {
		return secuencia;
	}

	public String getTipoCorrida() {
		return tipoCorrida;
	}

	public String getEmpresaCorrida() {
		return empresaCorrida;
	}

	/**
	 * Dates and the hour stay as the service's text; nothing here parses or compares them.
	 */
	public String getFechaLlegada() {
		return fechaLlegada;
	}

	public String getFechaInicial() {
		return fechaInicial;
	}

	public String getHoraCorrida() {
		return horaCorrida;
	}

	public String getDetServicio() {
		return detServicio;
	}

	/**
	 * iva is an int, so only whole values are held.
	 */
	public int getIva() {
		return iva;
	}
}
