/*
 * Describes a product offer as a JAXB root element. It holds prodname, pack, mfr and prodcode, a
 * batch id, four offer tiers of six float values each, offer start and end dates as text, and a
 * total stock figure. Every accessor is a plain get or set with no computation, so any rule
 * linking tiers, rates, dates and stock lives in the code that fills or reads this object.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class OfferList {

	private String prodname;
	public String getProdName(){
		return prodname;
	}
	public void setProdName(String prodname){
		this.prodname = prodname;
	}
	
	private String pack;

	public String getPack(){
		return pack;
	}
	public void setPack(String pack){
		this.pack = pack;
	}

	private String mfr;

	public String getMfr(){
		return mfr;
	}
	public void setMfr(String mfr){
		this.mfr = mfr;
	}
	
	/**
	 * The product code is a String, so a code with leading zeros such as "007" keeps those zeros.
	 */
	private String prodcode ;
	public String getProdCode(){
		return prodcode;
	}
	public void setProdCode(String prodcode){
		this.prodcode = prodcode ;
	}
	
	/**
	 * The long batch id defaults to 0 when it is never set, which looks the same as a batch id of
	 * 0.
	 */
	private long batchid;

	public long getBatchid(){
		return batchid;
	}
	public void setBatchid(long batchid){
		this.batchid = batchid;
	}

	/**
	 * Tier one begins here with the fields qty, fqty, pdisc, rate, srate and perqtydisc, and tiers
	 * two to four repeat the same six names with their own digit. All of them are primitive float,
	 * so a tier that was never filled reads 0 in every field and cannot be told apart from a tier
	 * deliberately set to zero.
	 */
	private float offer1qty;
	public float getOffer1qty(){
		return offer1qty;
	}
	public void setOffer1qty(float offer1qty){
		this.offer1qty = offer1qty;
	}
	
	private float offer1fqty;
	public float getOffer1fqty(){
		return offer1fqty;
	}
	public void setOffer1fqty(float offer1fqty){
		this.offer1fqty = offer1fqty;
	}
	
	private float offer1pdisc;
	public float getOffer1pdisc(){
		return offer1pdisc;
	}
	public void setOffer1pdisc(float offer1pdisc){
		this.offer1pdisc = offer1pdisc;
	}
	
	private float offer1rate;
	public float getOffer1rate(){
		return offer1rate;
	}
	public void setOffer1rate(float offer1rate){
		this.offer1rate = offer1rate;
	}	
	
	    /**
	     * A float keeps about seven significant digits, so a rate such as 12345678.9 is stored as
	     * 12345679.0, and large values lose their fractional part.
	     */
	    private float offer1srate;
		public float getOffer1srate(){
			return offer1srate;
		}
		public void setOffer1srate(float offer1srate){
			this.offer1srate = offer1srate;
		}
		
		private float offer1perqtydisc;
		public float getOffer1perqtydisc(){
			return offer1perqtydisc;
		}
		public void setOffer1perqtydisc(float offer1perqtydisc){
			this.offer1perqtydisc = offer1perqtydisc;
		}
		
		/**
		 * Tier two has the same six fields as tier one and is independent of it, since no accessor
		 * reads another tier.
		 */
		private float offer2qty;
		public float getOffer2qty(){
			return offer2qty;
		}
		public void setOffer2qty(float offer2qty){
			this.offer2qty = offer2qty;
		}
		
		private float offer2fqty;
		public float getOffer2fqty(){
			return offer2fqty;
		}
		public void setOffer2fqty(float offer2fqty){
			this.offer2fqty = offer2fqty;
		}
		
		private float offer2pdisc;
		public float getOffer2pdisc(){
			return offer2pdisc;
		}
		public void setOffer2pdisc(float offer2pdisc){
			this.offer2pdisc = offer2pdisc;
		}
		
		private float offer2rate;
		public float getOffer2rate(){
			return offer2rate;
		}
		public void setOffer2rate(float offer2rate){
			this.offer2rate = offer2rate;
		}
		
		
		    private float offer2srate;
			public float getOffer2srate(){
				return offer2srate;
			}
			public void setOffer2srate(float offer2srate){
				this.offer2srate = offer2srate;
			}
			private float offer2perqtydisc;
			public float getOffer2perqtydisc(){
				return offer2perqtydisc;
			}
			public void setOffer2perqtydisc(float offer2perqtydisc){
				this.offer2perqtydisc = offer2perqtydisc;
			}
			
			/**
			 * Tier three has the same six fields again.
			 */
			private float offer3qty;
			public float getOffer3qty(){
				return offer3qty;
			}
			public void setOffer3qty(float offer3qty){
				this.offer3qty = offer3qty;
			}
			
			private float offer3fqty;
			public float getOffer3fqty(){
				return offer3fqty;
			}
			public void setOffer3fqty(float offer3fqty){
				this.offer3fqty = offer3fqty;
			}
			
			private float offer3pdisc;
			public float getOffer3pdisc(){
				return offer3pdisc;
			}
			public void setOffer3pdisc(float offer3pdisc){
				this.offer3pdisc = offer3pdisc;
			}
			
			private float offer3rate;
			public float getOffer3rate(){
				return offer3rate;
			}
			public void setOffer3rate(float offer3rate){
				this.offer3rate = offer3rate;
			}
			
			
			    private float offer3srate;
				public float getOffer3srate(){
					return offer3srate;
				}
				public void setOffer3srate(float offer3srate){
					this.offer3srate = offer3srate;
				}
				
				private float offer3perqtydisc;
				public float getOffer3perqtydisc(){
					return offer3perqtydisc;
				}
				public void setOffer3perqtydisc(float offer3perqtydisc){
					this.offer3perqtydisc = offer3perqtydisc;
				}
				
				/**
				 * Tier four is the last tier, so adding another one means adding six more fields
				 * and their accessor pairs here.
				 */
				private float offer4qty;
				public float getOffer4qty(){
					return offer4qty;
				}
				public void setOffer4qty(float offer4qty){
					this.offer4qty = offer4qty;
				}
				
				private float offer4fqty;
				public float getOffer4fqty(){
					return offer4fqty;
				}
				public void setOffer4fqty(float offer4fqty){
					this.offer4fqty = offer4fqty;
				}
				
				private float offer4pdisc;
				public float getOffer4pdisc(){
					return offer4pdisc;
				}
				public void setOffer4pdisc(float offer4pdisc){
					this.offer4pdisc = offer4pdisc;
				}
				
				private float offer4rate;
				public float getOffer4rate(){
					return offer4rate;
				}
				public void setOffer4rate(float offer4rate){
					this.offer4rate = offer4rate;
				}
				
				    private float offer4srate;
					public float getOffer4srate(){
						return offer4srate;
					}
					public void setOffer4srate(float offer4srate){
						this.offer4srate = offer4srate;
					}
					
					private float offer4perqtydisc;
					public float getOffer4perqtydisc(){
						return offer4perqtydisc;
					}
					public void setOffer4perqtydisc(float offer4perqtydisc){
						this.offer4perqtydisc = offer4perqtydisc;
					}
					
					/**
					 * The offer start and end dates are plain strings, and nothing here checks
					 * that either is a valid date or that the start comes before the end.
					 */
					private String offerfrmdt;
					public String getOfferfrmdt(){
						return offerfrmdt;
					}
					public void setOfferfrmdt (String offerfrmdt){
						this.offerfrmdt = offerfrmdt ;
					}
					
					private String offertodt;
					public String getOffertodt(){
						return offertodt;
					}
					public void setOffertodt(String offertodt){
						this.offertodt = offertodt ;
					}
					
					/**
					 * Total stock is a float, so fractional quantities such as 2.5 are kept, and
					 * its accessors use lower-case names unlike most others in this class.
					 */
					private float totstock;
					public float gettotstock(){
						return totstock;
					}
					public void settotstock (float totstock)  {
						this.totstock = totstock ;
					}
}
