package ru.sybetra.authmodule.Models.auth;

import java.util.ArrayList;
import java.util.List;

/** The contracts a confirmed phone number may log in to. */
public class AuthContracts {
    private List<AuthContract> contracts = new ArrayList<>();

    public List<AuthContract> getContracts() {
        return contracts;
    }

    public void setContracts(List<AuthContract> contracts) {
        this.contracts = contracts;
    }

}
