/*
 * Plain data holder pairing a selected domain name with its canreg string, exposed both as public
 * fields and through getters and setters.
 */
package com.jalnefen.domianname;

public class News {
	public String selectedDomainName;
	public String canreg;

	public String getSelectedDomainName() {
		return selectedDomainName;
	}

	public void setSelectedDomainName(String selectedDomainName) {
		this.selectedDomainName = selectedDomainName;
	}

	public String getCanreg() {
		return canreg;
	}

	public void setCanreg(String canreg) {
		this.canreg = canreg;
	}

}
