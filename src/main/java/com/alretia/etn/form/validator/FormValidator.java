/*
 * addItem and the chained Item setters build a list of field rules, and validate walks it in
 * insertion order. Each Item throws ErrorSys at the first rule it breaks, which ends the walk.
 * When mostrarErrores is set, that single error is shown through the activity. In every failing
 * case validate returns false, and an empty list always passes.
 */
package com.alretia.etn.form.validator;

import android.app.Activity;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.alretia.etn.R;
import com.alretia.etn.system.errores.ErrorSys;

import java.util.ArrayList;

/**
 * Checks the fields of a form in the order they were added and shows the first failure.
 */
public class FormValidator {
	protected Activity activity;
	protected boolean mostrarErrores;
	protected ArrayList<Item> items = new ArrayList<Item>();

	public FormValidator(Activity activity, boolean mostrarErrores) {
		this.activity = activity;
		this.mostrarErrores = mostrarErrores;
	}

	public Item addItem(View view, String nombre) {
		return addItem(view, nombre, null);
	}

	/**
	 * The Item is returned so callers can chain canBeEmpty and isEmail. Adding the same view twice
	 * checks it twice.
	 */
	public Item addItem(View view, String nombre, Validable validable) {
		Item item = new Item(view, nombre, validable);
		items.add(item);
		return item;
	}

	public boolean validate() {
		try {
			for (Item item : items)
				item.validate();
		} catch (ErrorSys e) {
			if (mostrarErrores)
				e.showMsj(activity);
			return false;
		}
		return true;
	}

	public class Item {
		protected View view;
		protected String nombre;
		protected Validable validable;
		protected boolean canBeEmpty = true;
		protected boolean isEmail = false;

		public Item(View view, String nombre, Validable validable) {
			this.view = view;
			this.nombre = nombre;
			this.validable = validable;
		}

		public Item canBeEmpty(boolean canBeEmpty) {
			this.canBeEmpty = canBeEmpty;
			return this;
		}

		public Item isEmail(boolean isEmail) {
			this.isEmail = isEmail;
			return this;
		}

		protected void validate() throws ErrorSys {
			// The text is trimmed, so a field of only spaces counts as empty. Views that are not
			// TextViews yield "" and skip the empty check.
			String texto = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
			if (view instanceof TextView && !canBeEmpty && texto.length() == 0)
				throw new ErrorSys(R.string.form_err_cant_be_empty, nombre);
			// An empty field passes this check, so canBeEmpty(false) is needed to make an email
			// required.
			if (isEmail && texto.length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(texto).matches())
				throw new ErrorSys(R.string.form_err_is_email, nombre);
			// A custom check runs last, and only after the built-in checks have passed.
			if (validable != null)
				validable.validate();
		}
	}
}
