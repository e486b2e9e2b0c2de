/*
 * Turns a SOAP answer string into beans held in the static GlobalNames lists, which the screens
 * read. Each public method clears its list and asks rows for every element with the row tag
 * anywhere in the document. It then builds one bean per element, reading named children through
 * value. A screen must therefore parse before it reads, and each parse replaces what the previous
 * answer left. rationCardNoUID and rationCardNoData differ: they take each matched element's own
 * text instead of child values.
 */
package in.zalralio.jnb.utils;

import in.zalralio.jnb.sg.ClerkBean;
import in.zalralio.jnb.sg.DateBean;
import in.zalralio.jnb.sg.IncomeBean;
import in.zalralio.jnb.sg.RactionBean;
import in.zalralio.jnb.sg.RactionCardDataBean;
import in.zalralio.jnb.sg.RactionCardUidBean;
import in.zalralio.jnb.sg.ViewBean;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the XML text of a SOAP answer into its GlobalNames list. Each row element (for example
 * proceedings, or Table1 of an ASP.NET DataSet) becomes one bean, filled from the child elements
 * named by the GlobalNames keys. Every list is cleared first, so a failed parse leaves it empty.
 * Malformed XML throws; the callers catch it.
 */
public class XMLParser {

    public static void date(String xml) throws Exception {
        GlobalNames.date_xmlresponce.clear();
        NodeList rows = rows(xml, GlobalNames.CLERKBEANDATE);
        for (int i = 0; i < rows.getLength(); i++) {
            // The cast holds because getElementsByTagName returns only Element nodes.
            Element row = (Element) rows.item(i);
            DateBean bean = new DateBean();
            // A row that lacks DATEC still yields a bean, with an empty date, so the list length
            // always equals the number of row elements: three rows, one without a date, give three
            // beans.
            bean.setDate(value(row, GlobalNames.DATEC));
            bean.setOFFICE_CODE(value(row, GlobalNames.OFFICE_CODE));
            GlobalNames.date_xmlresponce.add(bean);
        }
    }

    public static void clerkdata(String xml) throws Exception {
        GlobalNames.clerk_xmlresponce.clear();
        NodeList rows = rows(xml, GlobalNames.CLERKBEAN);
        for (int i = 0; i < rows.getLength(); i++) {
            Element row = (Element) rows.item(i);
            ClerkBean bean = new ClerkBean();
            // The bill fields stay text, so any sum or sort over AMOUNT or STU_COUNT must parse
            // them first.
            bean.setBILLNO(value(row, GlobalNames.BILLNO));
            bean.setSTU_COUNT(value(row, GlobalNames.STU_COUNT));
            bean.setAMOUNT(value(row, GlobalNames.AMOUNT));
            bean.setDATE(value(row, GlobalNames.DATE));
            GlobalNames.clerk_xmlresponce.add(bean);
        }
    }

    public static void view(String xml) throws Exception {
        GlobalNames.view_xmlresponce.clear();
        // Beans follow document order: an answer with two STUDENTS rows fills view_xmlresponce
        // with two entries, first row first.
        NodeList rows = rows(xml, GlobalNames.STUDENTS);
        for (int i = 0; i < rows.getLength(); i++) {
            Element row = (Element) rows.item(i);
            ViewBean bean = new ViewBean();
            bean.setColl_name(value(row, GlobalNames.coll_name));
            bean.setStu_id(value(row, GlobalNames.stu_id));
            bean.setStu_name(value(row, GlobalNames.stu_name));
            bean.setAttendence_month(value(row, GlobalNames.attendence_month));
            bean.setTotal_amount(value(row, GlobalNames.total_amount));
            GlobalNames.view_xmlresponce.add(bean);
        }
    }

    public static void ractionCard(String xml) throws Exception {
        GlobalNames.ra_xmlresponce.clear();
        // ractionCard and income both select Table1 rows, so either one fed the other's answer
        // still yields one bean per row, with empty fields for the keys that answer lacks.
        NodeList rows = rows(xml, GlobalNames.Table1);
        for (int i = 0; i < rows.getLength(); i++) {
            Element row = (Element) rows.item(i);
            RactionBean bean = new RactionBean();
            bean.setName(value(row, GlobalNames.Applicant_Name));
            bean.setFname(value(row, GlobalNames.Father_Name));
            bean.setCaste(value(row, GlobalNames.Caste_Name));
            GlobalNames.ra_xmlresponce.add(bean);
        }
    }

    public static void income(String xml) throws Exception {
        GlobalNames.in_xmlresponce.clear();
        NodeList rows = rows(xml, GlobalNames.Table1);
        for (int i = 0; i < rows.getLength(); i++) {
            Element row = (Element) rows.item(i);
            IncomeBean bean = new IncomeBean();
            bean.setName(value(row, GlobalNames.Applicant_Name_i));
            bean.setIncome(value(row, GlobalNames.Total_Income));
            GlobalNames.in_xmlresponce.add(bean);
        }
    }

    public static void rationCardNoUID(String xml) throws Exception {
        GlobalNames.ractionuid_xmlresponce.clear();
        // Here the matched elements are the values themselves: the trimmed text of each
        // Ration_Card_No element becomes one bean, wherever that element sits in the document.
        NodeList cards = rows(xml, GlobalNames.Ration_Card_No);
        for (int i = 0; i < cards.getLength(); i++) {
            RactionCardUidBean bean = new RactionCardUidBean();
            bean.setRactioncard(cards.item(i).getTextContent().trim());
            GlobalNames.ractionuid_xmlresponce.add(bean);
        }
    }

    /**
     * Fills the card type, and GlobalNames.rac_names with every Member_Name of the card.
     */
    public static void rationCardNoData(String xml) throws Exception {
        GlobalNames.ractiondata_xmlresponce.clear();
        GlobalNames.rac_names.clear();
        // Card types and member names come from two independent tag searches of the same document,
        // so the two lists are not paired by index: one card type with four members gives one bean
        // and four names.
        NodeList types = rows(xml, GlobalNames.Card_Type);
        for (int i = 0; i < types.getLength(); i++) {
            RactionCardDataBean bean = new RactionCardDataBean();
            bean.setCadr_type(types.item(i).getTextContent().trim());
            GlobalNames.ractiondata_xmlresponce.add(bean);
        }
        NodeList names = rows(xml, GlobalNames.Member_Name);
        for (int i = 0; i < names.getLength(); i++) {
            // Names keep document order and duplicates, so two members with the same name appear
            // twice.
            GlobalNames.rac_names.add(names.item(i).getTextContent().trim());
        }
    }

    private static NodeList rows(String xml, String tag) throws Exception {
        // Each call builds a fresh factory and parses the whole string. getElementsByTagName
        // matches at any depth, so repeated tags elsewhere in the answer also count as rows. The
        // default factory is not namespace-aware, so a tag is matched as written, including any
        // prefix.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml)))
                .getElementsByTagName(tag);
    }

    /**
     * Text of the first element named key inside row, or "" when there is none.
     */
    private static String value(Element row, String key) {
        NodeList list = row.getElementsByTagName(key);
        // Only the first match is read, and it is trimmed: <row><DATE> 05-03 </DATE></row> gives
        // 05-03. The search covers all descendants, so a same-named element nested inside an
        // earlier child would be read instead of the direct child.
        return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
    }
}
