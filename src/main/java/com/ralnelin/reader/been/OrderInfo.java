/*
 * Serializable bean of fifteen String fields, each exposed only through a plain getter and setter.
 * No field is parsed, checked or derived from another. Counts and amounts such as needGold,
 * balance and allPrice are stored as text, and every field is null until its setter runs, so
 * callers must handle null and convert values themselves.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;

public class OrderInfo implements Serializable {

    /**
     * Code that compares or sums these amounts must parse them first and handle null or
     * non-numeric text. As strings, "12" sorts before "9", because the characters '1' and '9' are
     * compared first.
     */
    private String bookName;
    private String wordCount;
    private String bookWordCount;
    private String isAllBook;
    private String menuStr;
    private String needGold;
    private String balance;
    private String goldBalance;
    private String originalCost;
    private String allNeedGold;

    private String loginType;
    private String prompt;
    private String allPrice;
    private String payGoldBalance;
    private String payBalance;

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getWordCount() {
        return wordCount;
    }

    public void setWordCount(String wordCount) {
        this.wordCount = wordCount;
    }

    public String getBookWordCount() {
        return bookWordCount;
    }

    public void setBookWordCount(String bookWordCount) {
        this.bookWordCount = bookWordCount;
    }

    /**
     * isAllBook is a String, not a boolean, so the getter is getIsAllBook and JavaBeans tools see
     * a property named isAllBook. Its flag value is whatever text was set.
     */
    public String getIsAllBook() {
        return isAllBook;
    }

    public void setIsAllBook(String isAllBook) {
        this.isAllBook = isAllBook;
    }

    public String getMenuStr() {
        return menuStr;
    }

    public void setMenuStr(String menuStr) {
        this.menuStr = menuStr;
    }

    public String getNeedGold() {
        return needGold;
    }

    public void setNeedGold(String needGold) {
        this.needGold = needGold;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getGoldBalance() {
        return goldBalance;
    }

    public void setGoldBalance(String goldBalance) {
        this.goldBalance = goldBalance;
    }

    public String getOriginalCost() {
        return originalCost;
    }

    public void setOriginalCost(String originalCost) {
        this.originalCost = originalCost;
    }

    public String getAllNeedGold() {
        return allNeedGold;
    }

    public void setAllNeedGold(String allNeedGold) {
        this.allNeedGold = allNeedGold;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(String allPrice) {
        this.allPrice = allPrice;
    }

    public String getPayGoldBalance() {
        return payGoldBalance;
    }

    public void setPayGoldBalance(String payGoldBalance) {
        this.payGoldBalance = payGoldBalance;
    }

    public String getPayBalance() {
        return payBalance;
    }

    public void setPayBalance(String payBalance) {
        this.payBalance = payBalance;
    }
}
