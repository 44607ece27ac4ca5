/*
 * Plain model of a user's account amounts: recommendation tickets, balance and gold balance. They
 * are held as ints, with getters, setters and a readable toString.
 */
package com.ralnelin.reader.been;

/**
 * 用户账户金额
 *
 */
public class UserAccount {

    private int recommendTicket;
    private int balance;
    private int goldBalance;

    public int getRecommendTicket() {
        return recommendTicket;
    }

    public void setRecommendTicket(int recommendTicket) {
        this.recommendTicket = recommendTicket;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getGoldBalance() {
        return goldBalance;
    }

    public void setGoldBalance(int goldBalance) {
        this.goldBalance = goldBalance;
    }

    /**
     * Prints all three counters for logs, for example UserAccount{recommendTicket=2, balance=100,
     * goldBalance=5}.
     */
    @Override
    public String toString() {
        return "UserAccount{" +
                "recommendTicket=" + recommendTicket +
                ", balance=" + balance +
                ", goldBalance=" + goldBalance +
                '}';
    }
}
