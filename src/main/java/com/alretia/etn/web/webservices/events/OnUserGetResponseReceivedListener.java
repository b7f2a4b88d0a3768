/*
 * Callback receiving a user record split into separate arguments: the user id as a long, dates as
 * Fecha, sex, country, state, city, identification, status and user type as int ids, and the
 * remaining fields as strings.
 */
package com.alretia.etn.web.webservices.events;

import com.alretia.etn.system.Fecha;

public interface OnUserGetResponseReceivedListener {
	
	public void onUserGetResponseReceived(long idUsuario, Fecha fechaAlta, String nombre, Fecha fechaNacimiento,
			String apellidoPaterno, String apellidoMaterno, String telefono, String correo, Fecha fechaVencimiento, int idSexo,
			int idPais, int idEstado, int idCiudad, String calle, String colonia, String codigoPostal, String numeroExterior, 
			String numeroInterior, int idTipoIdentificacion, String numero, String curp, int idStatusUsuario, String usuario, 
			String password, int idTipoUsuario, String observaciones);
	
}
