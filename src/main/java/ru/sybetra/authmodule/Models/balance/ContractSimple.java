/*
 * Holds a contract's billing answer: a list of services and a balance with the outgoing saldo and
 * a recommended sum.
 */
package ru.sybetra.authmodule.Models.balance;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A contract's balance and services. */
public class ContractSimple {
    private List<ServiceBilling> services;
    private Balance balance;

    public List<ServiceBilling> getServices() {
        return services;
    }

    public void setServices(List<ServiceBilling> services) {
        this.services = services;
    }

    public Balance getBalance() {
        return balance;
    }

    public void setBalance(Balance balance) {
        this.balance = balance;
    }

    public static class Balance {
        @SerializedName("saldo_output")
        private Float saldoOutput;
        private Float recommended;

        public Float getSaldoOutput() {
            return saldoOutput;
        }

        public Float getRecommended() {
            return recommended;
        }
    }

}
