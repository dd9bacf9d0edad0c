/*
 * Chooses the wrapper class for a CIMValue from the runtime type of the value it holds, so only
 * list-backed values get array behaviour.
 */
package com.renvizo.dc.util.common.driver.cim;

import java.util.List;

import javax.wbem.cim.CIMValue;

/**
 * Wraps a CIMValue: a value holding a list (a CIM array) as CIMWrappedArrayValue, any other as
 * CIMWrappedValue. A null value gives null.
 */
class CIMWrappedValueFactory {

	static CIMWrappedValue getValue(CIMValue value) {
		if (value == null) {
			return null;
		}
		// The check reads the value held inside the CIMValue, not the CIMValue itself, so a value
		// holding any List implementation takes the array path.
		if (value.getValue() instanceof List) {
			return new CIMWrappedArrayValue(value);
		}
		return new CIMWrappedValue(value);
	}
}
