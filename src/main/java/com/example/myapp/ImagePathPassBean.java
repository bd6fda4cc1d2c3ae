/*
 * Holds a group of String values for screen content and for one package: image paths, video and
 * audio links, a home image and title, and a package name, price and date. Each value has its own
 * getter and setter pair, and no method reads or changes any field but its own, so values can be
 * filled in any order and read back in any order.
 */
package com.example.myapp;

/**
 * Only the implicit no-argument constructor exists, so every field stays null until its setter is
 * called; the methods have no synchronization, so an instance shared across threads needs outside
 * coordination.
 */
public class ImagePathPassBean {
	/**
	 * The setters store the given reference without any check, so null or empty strings pass
	 * straight through to whoever calls the matching getter.
	 */
	private String imagepath,vediolinkfornurofitness,vediolinkforparentguideline,vediolinkforpracticesession,audiolinkformainmusic,vediolinkforpractice;
	private String vediolinkforexcercise,vediolinkforbrainexcercise,vediolinkforbraingym,vediolinkfordance,imagepathforscratch,imagepathforconcentration;
	/**
	 * vediolinkforobservesun and vediolinkforsun are separate fields, as are
	 * vediolinkforpracticesession and vediolinkforpractice; setting one leaves its partner
	 * unchanged.
	 */
	private String imagepathforlook,audiopathforvisulization,vediolinkfordot,vediolinkforsun,imagepathforcolour,homeimage,hometitle,vediolinkforobservesun;
	/**
	 * Kept apart from vediolinkfordot, so the two dot-related values are set and read
	 * independently.
	 */
	private String imagepathforobsrvedot;
	private String packagename,packageprice;
	private String dateofpackage;
	
	
	/**
	 * The price is kept as text, so any numeric parsing or currency formatting is left to the
	 * caller.
	 */
	public String getPackageprice() {
		return packageprice;
	}
	public void setPackageprice(String packageprice) {
		this.packageprice = packageprice;
	}
	/**
	 * The date is stored as a plain String, and no format is enforced here.
	 */
	public String getDateofpackage() {
		return dateofpackage;
	}
	public void setDateofpackage(String dateofpackage) {
		this.dateofpackage = dateofpackage;
	}
	/**
	 * The home image and home title are independent fields; a caller that needs both must set
	 * both.
	 */
	public String getHomeimage() {
		return homeimage;
	}
	public void setHomeimage(String homeimage) {
		this.homeimage = homeimage;
	}
	
	public String getHometitle() {
		return hometitle;
	}
	public void setHometitle(String hometitle) {
		this.hometitle = hometitle;
	}
	
	
	
	public String getVediolinkforobservesun() {
		return vediolinkforobservesun;
	}
	public void setVediolinkforobservesun(String vediolinkforobservesun) {
		this.vediolinkforobservesun = vediolinkforobservesun;
	}
	public String getImagepathforobsrvedot() {
		return imagepathforobsrvedot;
	}
	public void setImagepathforobsrvedot(String imagepathforobsrvedot) {
		this.imagepathforobsrvedot = imagepathforobsrvedot;
	}
	public String getVediolinkfornurofitness() {
		return vediolinkfornurofitness;
	}
	public void setVediolinkfornurofitness(String vediolinkfornurofitness) {
		this.vediolinkfornurofitness = vediolinkfornurofitness;
	}
	
	public String getVediolinkforparentguideline() {
		return vediolinkforparentguideline;
	}
	public void setVediolinkforparentguideline(String vediolinkforparentguideline) {
		this.vediolinkforparentguideline = vediolinkforparentguideline;
	}
	public String getPackagename() {
		return packagename;
	}
	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}
	public String getVediolinkforpracticesession() {
		return vediolinkforpracticesession;
	}
	public void setVediolinkforpracticesession(String vediolinkforpracticesession) {
		this.vediolinkforpracticesession = vediolinkforpracticesession;
	}
	public String getImagepathforcolour() {
		return imagepathforcolour;
	}
	public void setImagepathforcolour(String imagepathforcolour) {
		this.imagepathforcolour = imagepathforcolour;
	}
	public String getAudiolinkformainmusic() {
		return audiolinkformainmusic;
	}
	public void setAudiolinkformainmusic(String audiolinkformainmusic) {
		this.audiolinkformainmusic = audiolinkformainmusic;
	}
	public String getVediolinkforpractice() {
		return vediolinkforpractice;
	}
	public void setVediolinkforpractice(String vediolinkforpractice) {
		this.vediolinkforpractice = vediolinkforpractice;
	}
	public String getVediolinkforsun() {
		return vediolinkforsun;
	}
	public void setVediolinkforsun(String vediolinkforsun) {
		this.vediolinkforsun = vediolinkforsun;
	}
	public String getVediolinkfordot() {
		return vediolinkfordot;
	}
	public void setVediolinkfordot(String vediolinkfordot) {
		this.vediolinkfordot = vediolinkfordot;
	}
	public String getAudiopathforvisulization() {
		return audiopathforvisulization;
	}
	public void setAudiopathforvisulization(String audiopathforvisulization) {
		this.audiopathforvisulization = audiopathforvisulization;
	}
	public String getImagepathforlook() {
		return imagepathforlook;
	}
	public void setImagepathforlook(String imagepathforlook) {
		this.imagepathforlook = imagepathforlook;
	}
	public String getImagepathforconcentration() {
		return imagepathforconcentration;
	}
	public void setImagepathforconcentration(String imagepathforconcentration) {
		this.imagepathforconcentration = imagepathforconcentration;
	}
	public String getImagepathforscratch() {
		return imagepathforscratch;
	}
	public void setImagepathforscratch(String imagepathforscratch) {
		this.imagepathforscratch = imagepathforscratch;
	}
	public String getVediolinkfordance() {
		return vediolinkfordance;
	}
	public void setVediolinkfordance(String vediolinkfordance) {
		this.vediolinkfordance = vediolinkfordance;
	}
	public String getVediolinkforbraingym() {
		return vediolinkforbraingym;
	}
	public void setVediolinkforbraingym(String vediolinkforbraingym) {
		this.vediolinkforbraingym = vediolinkforbraingym;
	}
	public String getVediolinkforbrainexcercise() {
		return vediolinkforbrainexcercise;
	}
	public void setVediolinkforbrainexcercise(String vediolinkforbrainexcercise) {
		this.vediolinkforbrainexcercise = vediolinkforbrainexcercise;
	}
	public String getVediolinkforexcercise() {
		return vediolinkforexcercise;
	}
	public void setVediolinkforexcercise(String vediolinkforexcercise) {
		this.vediolinkforexcercise = vediolinkforexcercise;
	}
	public String getImagepath() {
		return imagepath;
	}
	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}
	
	
	
}
