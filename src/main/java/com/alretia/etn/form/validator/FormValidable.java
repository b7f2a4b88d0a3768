/*
 * Contract for forms to set up their validation rules via configValidations.
 */
package com.alretia.etn.form.validator;

public interface FormValidable {

	public void configValidations();
}
