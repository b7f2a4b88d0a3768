/*
 * Contract for objects that validate themselves and signal failure by throwing ErrorSys.
 */
package com.alretia.etn.form.validator;

import com.alretia.etn.system.errores.ErrorSys;

public interface Validable {
	public void validate() throws ErrorSys;
}
