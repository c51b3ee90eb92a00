/*
 * Supplies a fixed table of provinces and their cities for the province and city pickers of the
 * personal information form. The table is declared as ordered pairs, and convert copies them into
 * an insertion-ordered map. A picker that walks the map's keys therefore lists provinces in the
 * order written below, and the chosen province's value gives the entries for the second picker.
 * Nothing is loaded at run time, so changing the choices means editing this list.
 */
package com.tortador.c66app.main.user.model

import android.content.Context

/**
 * Philippine provinces (and Metro Manila) with their cities, or the capital town where a
 * province has no city, for the province and city pickers of the personal information form.
 */
object CountryUtils {

    /**
     * Each pair is a province and a non-empty list of its cities or towns. Each province name
     * appears once, but city names repeat across provinces: Naga is under both Camarines Sur and
     * Cebu, and San Jose is under Dinagat Islands, Nueva Ecija and Occidental Mindoro. Code must
     * therefore keep the province together with a chosen city rather than look the province up by
     * city name. Single-entry lists such as Romblon to Romblon give the city picker exactly one
     * choice.
     */
    private val provinces: List<Pair<String, List<String>>> = listOf(
        "Abra" to listOf("Bangued"),
        "Agusan del Norte" to listOf("Butuan", "Cabadbaran"),
        "Agusan del Sur" to listOf("Bayugan"),
        "Aklan" to listOf("Kalibo"),
        "Albay" to listOf("Legazpi", "Ligao", "Tabaco"),
        "Antique" to listOf("San Jose de Buenavista"),
        "Apayao" to listOf("Kabugao"),
        "Aurora" to listOf("Baler"),
        "Basilan" to listOf("Isabela City", "Lamitan"),
        "Bataan" to listOf("Balanga"),
        "Batanes" to listOf("Basco"),
        "Batangas" to listOf("Batangas City", "Calaca", "Lipa", "Santo Tomas", "Tanauan"),
        "Benguet" to listOf("Baguio", "La Trinidad"),
        "Biliran" to listOf("Naval"),
        "Bohol" to listOf("Tagbilaran"),
        "Bukidnon" to listOf("Malaybalay", "Valencia"),
        "Bulacan" to listOf("Baliwag", "Malolos", "Meycauayan", "San Jose del Monte"),
        "Cagayan" to listOf("Tuguegarao"),
        "Camarines Norte" to listOf("Daet"),
        "Camarines Sur" to listOf("Iriga", "Naga"),
        "Camiguin" to listOf("Mambajao"),
        "Capiz" to listOf("Roxas"),
        "Catanduanes" to listOf("Virac"),
        "Cavite" to listOf(
            "Bacoor", "Carmona", "Cavite City", "Dasmariñas", "General Trias", "Imus",
            "Tagaytay", "Trece Martires"
        ),
        "Cebu" to listOf(
            "Bogo", "Carcar", "Cebu City", "Danao", "Lapu-Lapu", "Mandaue", "Naga", "Talisay",
            "Toledo"
        ),
        "Cotabato" to listOf("Kidapawan"),
        "Davao de Oro" to listOf("Nabunturan"),
        "Davao del Norte" to listOf("Panabo", "Samal", "Tagum"),
        "Davao del Sur" to listOf("Davao City", "Digos"),
        "Davao Occidental" to listOf("Malita"),
        "Davao Oriental" to listOf("Mati"),
        "Dinagat Islands" to listOf("San Jose"),
        "Eastern Samar" to listOf("Borongan"),
        "Guimaras" to listOf("Jordan"),
        "Ifugao" to listOf("Lagawe"),
        "Ilocos Norte" to listOf("Batac", "Laoag"),
        "Ilocos Sur" to listOf("Candon", "Vigan"),
        "Iloilo" to listOf("Iloilo City", "Passi"),
        "Isabela" to listOf("Cauayan", "Ilagan", "Santiago"),
        "Kalinga" to listOf("Tabuk"),
        "La Union" to listOf("San Fernando"),
        "Laguna" to listOf("Biñan", "Cabuyao", "Calamba", "San Pablo", "San Pedro", "Santa Rosa"),
        "Lanao del Norte" to listOf("Iligan"),
        "Lanao del Sur" to listOf("Marawi"),
        "Leyte" to listOf("Baybay", "Ormoc", "Tacloban"),
        "Maguindanao del Norte" to listOf("Cotabato City", "Datu Odin Sinsuat"),
        "Maguindanao del Sur" to listOf("Buluan"),
        "Marinduque" to listOf("Boac"),
        "Masbate" to listOf("Masbate City"),
        "Metro Manila" to listOf(
            "Caloocan", "Las Piñas", "Makati", "Malabon", "Mandaluyong", "Manila", "Marikina",
            "Muntinlupa", "Navotas", "Parañaque", "Pasay", "Pasig", "Pateros", "Quezon City",
            "San Juan", "Taguig", "Valenzuela"
        ),
        "Misamis Occidental" to listOf("Oroquieta", "Ozamiz", "Tangub"),
        "Misamis Oriental" to listOf("Cagayan de Oro", "El Salvador", "Gingoog"),
        "Mountain Province" to listOf("Bontoc"),
        "Negros Occidental" to listOf(
            "Bacolod", "Bago", "Cadiz", "Escalante", "Himamaylan", "Kabankalan", "La Carlota",
            "Sagay", "San Carlos", "Silay", "Sipalay", "Talisay", "Victorias"
        ),
        "Negros Oriental" to listOf("Bais", "Bayawan", "Canlaon", "Dumaguete", "Guihulngan", "Tanjay"),
        "Northern Samar" to listOf("Catarman"),
        "Nueva Ecija" to listOf("Cabanatuan", "Gapan", "Muñoz", "Palayan", "San Jose"),
        "Nueva Vizcaya" to listOf("Bayombong"),
        "Occidental Mindoro" to listOf("Mamburao", "San Jose"),
        "Oriental Mindoro" to listOf("Calapan"),
        "Palawan" to listOf("Puerto Princesa"),
        "Pampanga" to listOf("Angeles", "Mabalacat", "San Fernando"),
        "Pangasinan" to listOf("Alaminos", "Dagupan", "San Carlos", "Urdaneta"),
        "Quezon" to listOf("Lucena", "Tayabas"),
        "Quirino" to listOf("Cabarroguis"),
        "Rizal" to listOf("Antipolo"),
        "Romblon" to listOf("Romblon"),
        "Samar" to listOf("Calbayog", "Catbalogan"),
        "Sarangani" to listOf("Alabel"),
        "Siquijor" to listOf("Siquijor"),
        "Sorsogon" to listOf("Sorsogon City"),
        "South Cotabato" to listOf("General Santos", "Koronadal"),
        "Southern Leyte" to listOf("Maasin"),
        "Sultan Kudarat" to listOf("Tacurong"),
        "Sulu" to listOf("Jolo"),
        "Surigao del Norte" to listOf("Surigao City"),
        "Surigao del Sur" to listOf("Bislig", "Tandag"),
        "Tarlac" to listOf("Tarlac City"),
        "Tawi-Tawi" to listOf("Bongao"),
        "Zambales" to listOf("Olongapo"),
        "Zamboanga del Norte" to listOf("Dapitan", "Dipolog"),
        "Zamboanga del Sur" to listOf("Pagadian", "Zamboanga City"),
        "Zamboanga Sibugay" to listOf("Ipil")
    )

    /**
     * Province name to its cities, in alphabetical province order (the picker order).
     */
    @JvmStatic
    fun convert(context: Context?): Map<String, List<String>> {
        // A LinkedHashMap keeps the declaration order when iterated, where a HashMap would shuffle
        // the picker. Each call builds a new map, so a caller that changes its map does not affect
        // later calls.
        val result = LinkedHashMap<String, List<String>>()
        for ((province, cities) in provinces) {
            // The city lists are stored by reference, so every returned map shares the same
            // read-only lists. If a province name were listed twice, the later list would replace
            // the earlier one while the key kept its first position.
            result[province] = cities
        }
        // Lookups are exact and case-sensitive: result["Cebu"] gives its nine entries from Bogo to
        // Toledo, while "cebu" or any unlisted name gives null.
        return result
    }
}
